/* Stand-in for the Umeng feedback SDK's entry point; the data lives in the in-memory FeedbackServer. */
package com.umeng.fb;

import android.content.Context;

import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.UserInfo;
import com.umeng.fb.push.FeedbackPush;

public class FeedbackAgent {

    private final Context mContext;
    private UserInfo mUserInfo;

    public FeedbackAgent(Context context) {
        mContext = context;
    }

    public Conversation getDefaultConversation() {
        return FeedbackServer.getDefaultConversation();
    }

    public Conversation getConversationById(String id) {
        return FeedbackServer.getConversation(id);
    }

    /** Makes sure the process-wide push receiver for developer replies exists. */
    public void openFeedbackPush() {
        FeedbackPush.getInstance(mContext);
    }

    public UserInfo getUserInfo() {
        if (mUserInfo != null) {
            return mUserInfo;
        }
        UserInfo stored = FeedbackServer.getUserInfo();
        return stored != null ? stored : new UserInfo();
    }

    public void setUserInfo(UserInfo info) {
        mUserInfo = info;
    }

    /** Uploads the info given to setUserInfo. */
    public void updateUserInfo() {
        if (mUserInfo != null) {
            FeedbackServer.setUserInfo(mUserInfo);
        }
    }
}
