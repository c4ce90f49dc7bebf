/* Stand-in for the Umeng feedback SDK: one message of a feedback conversation. */
package com.umeng.fb.model;

public class Reply {

    public static final String TYPE_USER_REPLY = "user_reply";
    public static final String TYPE_DEV_REPLY = "dev_reply";
    public static final String STATUS_NOT_SENT = "not_sent";
    public static final String STATUS_SENT = "sent";

    public String content;
    public String type;
    public String status;
    public String feedback_id;
    public long created_at;

    public Reply(String content, String feedbackId, String type, String status, long createdAt) {
        this.content = content;
        this.feedback_id = feedbackId;
        this.type = type;
        this.status = status;
        this.created_at = createdAt;
    }

    public Reply copy() {
        return new Reply(content, feedback_id, type, status, created_at);
    }
}
