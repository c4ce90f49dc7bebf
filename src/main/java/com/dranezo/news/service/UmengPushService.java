/*
 * Turns incoming push messages into notifications. A message that the feedback push component
 * claims is left to it. Any other message is parsed as a JSON body whose title and text are posted
 * as a notification that opens the app's launch screen.
 */
package com.dranezo.news.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.dranezo.news.R;
import com.umeng.fb.push.FeedbackPush;
import com.umeng.message.UmengBaseIntentService;

import org.json.JSONObject;
import org.ralronia.lib.log.Logger;

/**
 * 友盟推送消息：反馈回复交给反馈推送，其余消息显示为打开应用的通知
 */
public class UmengPushService extends UmengBaseIntentService {

    private static final String CHANNEL_ID = "push";

    @Override
    protected void onMessage(Context context, Intent intent) {
        // onFBMessage returning true means the feedback component has taken the message, so no
        // notification is shown for it.
        if (FeedbackPush.getInstance(context).onFBMessage(intent)) {
            return;
        }
        try {
            JSONObject msg = new JSONObject(intent.getStringExtra(MESSAGE_BODY));
            // optString gives "" for a missing key. A missing or malformed body throws, is logged
            // and shows nothing.
            showNotification(context, msg.optString("title"), msg.optString("text"));
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    private void showNotification(Context context, String title, String text) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, launch,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(R.drawable.icon_launcher)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        // The id is the low 32 bits of the current time, so notifications posted at different
        // moments get distinct ids and stack instead of replacing each other.
        manager.notify((int) System.currentTimeMillis(), builder.build());
    }
}
