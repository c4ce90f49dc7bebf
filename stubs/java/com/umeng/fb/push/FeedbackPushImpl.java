/*
 * Stand-in for the Umeng feedback SDK's push handling: parses a pushed developer reply, keeps it
 * in the in-memory FeedbackServer and hands it to the screen or to a notification.
 */
package com.umeng.fb.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.umeng.fb.FeedbackServer;
import com.umeng.fb.model.Reply;
import com.umeng.message.UmengBaseIntentService;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class FeedbackPushImpl extends FeedbackPush {

    public interface IFeedbackPushCallbacks {
        void onAddPushDevReply();
    }

    public static final String EXTRA_CONVERSATION_ID = "conversation_id";
    static final String CHANNEL_ID = "umeng_fb_dev_reply";

    public List<Reply> devReplyList = new ArrayList<>();
    public String conversation_id;

    private final Context mContext;
    private IFeedbackPushCallbacks mCallbacks;
    private Class<?> mActivity;
    private boolean mNotify;

    FeedbackPushImpl(Context context) {
        mContext = context;
    }

    Context getContext() {
        return mContext;
    }

    /** Empties the replies, callbacks and conversation of the current instance; init's settings stay. */
    public static void clearState() {
        FeedbackPushImpl push = currentInstance();
        if (push != null) {
            synchronized (push) {
                push.devReplyList = new ArrayList<>();
                push.conversation_id = null;
                push.mCallbacks = null;
            }
        }
    }

    public void setFBPushCallbacks(IFeedbackPushCallbacks callbacks) {
        mCallbacks = callbacks;
    }

    @Override
    public void init(Class<?> activity, boolean notify) {
        mActivity = activity;
        mNotify = notify;
    }

    @Override
    public boolean onFBMessage(Intent intent) {
        Reply reply = parseDevReply(intent);
        if (reply == null) {
            return false;
        }
        FeedbackServer.keepPushedDevReply(reply);
        IFeedbackPushCallbacks callbacks;
        synchronized (this) {
            devReplyList.add(reply);
            callbacks = mCallbacks;
        }
        if (callbacks != null) {
            callbacks.onAddPushDevReply();
        } else if (mNotify && mActivity != null) {
            showNotification(reply);
        }
        return true;
    }

    private static Reply parseDevReply(Intent intent) {
        if (intent == null) {
            return null;
        }
        String body = intent.getStringExtra(UmengBaseIntentService.MESSAGE_BODY);
        if (body == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(body);
            if (json.isNull("feedback_id") || json.isNull("content")) {
                return null;
            }
            long createdAt = json.has("created_at")
                    ? json.getLong("created_at") : System.currentTimeMillis();
            return new Reply(json.getString("content"), json.getString("feedback_id"),
                    Reply.TYPE_DEV_REPLY, Reply.STATUS_SENT, createdAt);
        } catch (JSONException e) {
            return null;
        }
    }

    @SuppressWarnings("deprecation")
    private void showNotification(Reply reply) {
        NotificationManager manager =
                (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        CharSequence title = mContext.getApplicationInfo().loadLabel(mContext.getPackageManager());
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, title,
                    NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(mContext, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(mContext);
        }

        Intent open = new Intent(mContext, mActivity);
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        open.putExtra(EXTRA_CONVERSATION_ID, reply.feedback_id);
        int id = reply.feedback_id.hashCode();
        PendingIntent pending = PendingIntent.getActivity(mContext, id, open,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        int icon = mContext.getApplicationInfo().icon;
        builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(reply.content)
                .setContentIntent(pending)
                .setAutoCancel(true);
        manager.notify(id, builder.build());
    }
}
