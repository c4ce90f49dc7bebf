/* Stand-in for the Umeng feedback SDK: one feedback thread; sync talks to the in-memory FeedbackServer. */
package com.umeng.fb.model;

import com.umeng.fb.FeedbackServer;
import com.umeng.fb.SyncListener;

import java.util.ArrayList;
import java.util.List;

public class Conversation {

    public interface OnChangeListener {
        void onChange();
    }

    private final String mId;
    private final List<Reply> mReplyList = new ArrayList<>();
    private OnChangeListener mListener;

    public Conversation(String id) {
        mId = id;
    }

    public String getId() {
        return mId;
    }

    public List<Reply> getReplyList() {
        return mReplyList;
    }

    public void setOnChangeListener(OnChangeListener listener) {
        mListener = listener;
    }

    public void addUserReply(String text) {
        addReply(new Reply(text, mId, Reply.TYPE_USER_REPLY, Reply.STATUS_NOT_SENT,
                System.currentTimeMillis()));
    }

    public void addReply(Reply reply) {
        mReplyList.add(reply);
        notifyChange();
    }

    /**
     * Sends the unsent user replies, then fetches the developer replies this list lacks.
     * Runs on the calling thread.
     */
    public void sync(SyncListener listener) {
        List<Reply> sent = new ArrayList<>();
        for (Reply reply : mReplyList) {
            if (Reply.TYPE_USER_REPLY.equals(reply.type) && Reply.STATUS_NOT_SENT.equals(reply.status)) {
                reply.status = Reply.STATUS_SENT;
                sent.add(reply);
            }
        }
        FeedbackServer.storeUserReplies(mId, sent);
        if (listener != null) {
            listener.onSendUserReply(sent);
        }

        List<Reply> received = new ArrayList<>();
        for (Reply devReply : FeedbackServer.getDevReplies(mId)) {
            if (!hasDevReply(devReply.created_at)) {
                received.add(devReply);
                mReplyList.add(devReply);
            }
        }
        if (!sent.isEmpty() || !received.isEmpty()) {
            notifyChange();
        }
        if (listener != null) {
            listener.onReceiveDevReply(received);
        }
    }

    private boolean hasDevReply(long createdAt) {
        for (Reply reply : mReplyList) {
            if (Reply.TYPE_DEV_REPLY.equals(reply.type) && reply.created_at == createdAt) {
                return true;
            }
        }
        return false;
    }

    private void notifyChange() {
        if (mListener != null) {
            mListener.onChange();
        }
    }
}
