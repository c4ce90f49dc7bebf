/*
 * Feeds push message bodies to UmengPushService and checks where each one ends up. A body with a
 * feedback_id goes to the FeedbackPush instance: its callback fires, the reply lands in
 * devReplyList, and no notification is posted. A body with title and text posts a notification
 * with those strings, whose content intent opens LaunchActivity, and it does not reach the
 * feedback callback.
 */
package com.dranezo.news.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.dranezo.news.AppRunner;
import com.dranezo.news.ui.LaunchActivity;
import com.umeng.fb.FeedbackServer;
import com.umeng.fb.push.FeedbackPush;
import com.umeng.fb.push.FeedbackPushImpl;
import com.umeng.message.UmengBaseIntentService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class UmengPushServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** A feedback reply goes to the feedback push; any other message is a notification opening the app. */
    @Test
    public void feedbackReplyGoesToFeedbackPushOtherMessageNotifies() {
        // Resets FeedbackServer before the call count and the reply list are checked.
        FeedbackServer.reset();
        AppRunner.grantPermissions();
        FeedbackPushImpl fbPush = (FeedbackPushImpl) FeedbackPush.getInstance(app);
        AtomicInteger calls = new AtomicInteger();
        // Each callback delivery raises the counter, so its value counts the messages routed to
        // feedback.
        fbPush.setFBPushCallbacks(calls::incrementAndGet);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        push("{\"feedback_id\":\"c1\",\"content\":\"已处理\"}");
        assertEquals(1, calls.get());
        assertEquals("已处理", fbPush.devReplyList.get(0).content);
        // A feedback reply must not post a notification.
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());

        push("{\"title\":\"早间新闻\",\"text\":\"新闻已更新\"}");
        List<Notification> notes = shadowOf(nm).getAllNotifications();
        assertEquals(1, notes.size());
        assertEquals("早间新闻", shadowOf(notes.get(0)).getContentTitle().toString());
        assertEquals("新闻已更新", shadowOf(notes.get(0)).getContentText().toString());
        Intent open = shadowOf(notes.get(0).contentIntent).getSavedIntent();
        assertEquals(LaunchActivity.class.getName(), open.getComponent().getClassName());
        // The count is still 1, so the second message did not reach the feedback push.
        assertEquals(1, calls.get());
    }

    /**
     * Puts the body under MESSAGE_BODY and runs the service's handleIntent on the test thread, so
     * its effects can be asserted right after the call returns.
     */
    private void push(String body) {
        Intent intent = new Intent(app, UmengPushService.class)
                .putExtra(UmengBaseIntentService.MESSAGE_BODY, body);
        Robolectric.buildIntentService(UmengPushService.class, intent).create().handleIntent();
    }
}
