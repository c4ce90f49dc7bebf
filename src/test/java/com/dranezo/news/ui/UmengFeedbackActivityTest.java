/*
 * Drives the feedback screen end to end against the in-memory FeedbackServer, reading results back
 * from its list and from the server. open() launches the screen the way the app does and records
 * the conversation id, which send and push then use. rows turns the list into "dev:" and "me:"
 * strings for comparison. send and push each idle the main looper after acting, so work posted to
 * the main thread has run before the next assertion.
 */
package com.dranezo.news.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dranezo.news.AppRunner;
import com.dranezo.news.R;
import com.dranezo.news.service.UmengPushService;
import com.umeng.fb.FeedbackServer;
import com.umeng.fb.model.Reply;
import com.umeng.fb.push.FeedbackPush;
import com.umeng.fb.push.FeedbackPushImpl;
import com.umeng.message.UmengBaseIntentService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UmengFeedbackActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The conversation id from the launching intent, set by open(); tests must call open() before
     * using it to query the server or to build push bodies.
     */
    private String id;

    @Before
    public void setUp() {
        // The server and push state are process-wide statics, so without this the replies and ids
        // of an earlier test would still be present.
        FeedbackServer.reset();
        AppRunner.grantPermissions();
    }

    /** Welcome line; send trims, blank is not sent; sent status, toast once; device contact added. */
    @Test
    public void sendTrimsMarksSentToastsOnceAndAddsContact() {
        UmengFeedbackActivity screen = open().get();
        // A freshly opened conversation holds only the welcome line, drawn as a developer bubble.
        assertEquals(Arrays.asList("dev:" + app.getString(R.string.fb_welcome)), rows(screen));

        send(screen, "  你好  ");
        // A text of only spaces is not sent, so the list stays at two rows: the welcome line and
        // "你好".
        send(screen, "   ");
        assertEquals("me:你好", rows(screen).get(1));
        assertEquals(2, rows(screen).size());
        // The server holds the trimmed text with a "sent" status, which shows the activity
        // uploaded it and marked it sent.
        List<Reply> sent = FeedbackServer.getUserReplies(id);
        assertEquals(1, sent.size());
        assertEquals("你好", sent.get(0).content);
        assertEquals("sent", sent.get(0).status);
        assertEquals(app.getString(R.string.fb_send_toast), ShadowToast.getTextOfLatestToast());
        // Sending also uploads user info whose "plain" contact describes the device; getUserInfo
        // gives null if nothing was uploaded, and the chained call would then throw.
        assertEquals("model:" + Build.MODEL + ",Android SDK:" + Build.VERSION.RELEASE,
                FeedbackServer.getUserInfo().getContact().get("plain"));

        send(screen, "再见");
        assertEquals("me:再见", rows(screen).get(2));
        // The second send adds its row but no second toast, so the count stays at one.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    /** A pull-down drag fetches a stored reply and stops spinning; pushes show by callback and by new intent. */
    @Test
    public void developerRepliesShowByPullDownAndPush() {
        ActivityController<UmengFeedbackActivity> controller = open();
        UmengFeedbackActivity screen = controller.get();
        SwipeRefreshLayout swipe = screen.findViewById(R.id.umeng_fb_swipe_container);

        // The reply exists only on the server until the screen syncs, so nothing new shows yet.
        FeedbackServer.addDevReply(id, "已收到");
        // Every event uses the same down time and event time t.
        long t = SystemClock.uptimeMillis();
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        // Twenty moves from y=30 to y=600 in steps of 30; the next assertion confirms the drag
        // started a refresh.
        for (int y = 30; y <= 600; y += 30) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        assertTrue(swipe.isRefreshing());
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 600, 0));
        // Running the posted work lets the fetch finish, which stops the spinner and adds the
        // stored reply as row 1.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(swipe.isRefreshing());
        assertEquals("dev:已收到", rows(screen).get(1));

        // Each push uses a different created_at (1000, 2000, 3000) because the server drops a
        // pushed reply whose created_at it already holds.
        push("{\"feedback_id\":\"" + id + "\",\"content\":\"推送一\",\"created_at\":1000}");
        assertEquals("dev:推送一", rows(screen).get(2));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // While the screen has callbacks registered, the push goes straight into the list and no
        // notification is posted.
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());

        // With no callbacks the feedback push posts its notification; tapping it brings a new intent.
        ((FeedbackPushImpl) FeedbackPush.getInstance(app)).setFBPushCallbacks(null);
        push("{\"feedback_id\":\"" + id + "\",\"content\":\"推送二\",\"created_at\":2000}");
        // With the callbacks removed, the push does not reach the list on its own, so the list
        // still has three rows.
        assertEquals(3, rows(screen).size());
        Notification note = shadowOf(nm).getAllNotifications().get(0);
        // Replays the intent saved in the notification's PendingIntent as a new intent to the
        // running activity.
        controller.newIntent(shadowOf(note.contentIntent).getSavedIntent());
        assertEquals("dev:推送二", rows(screen).get(3));

        // After a rotation the restored screen still takes the notification's new intent.
        controller.recreate();
        ((FeedbackPushImpl) FeedbackPush.getInstance(app)).setFBPushCallbacks(null);
        push("{\"feedback_id\":\"" + id + "\",\"content\":\"推送三\",\"created_at\":3000}");
        note = shadowOf(nm).getAllNotifications().get(0);
        controller.newIntent(shadowOf(note.contentIntent).getSavedIntent());
        // controller.get() is read again because recreate() replaces the activity; row 4 follows
        // the welcome line, "已收到" and the first two pushes.
        assertEquals("dev:推送三", rows(controller.get()).get(4));
    }

    /** Opens the screen as the drawer does: invoke from an activity, then the activity it starts. */
    private ActivityController<UmengFeedbackActivity> open() {
        Activity from = Robolectric.buildActivity(Activity.class).get();
        UmengFeedbackActivity.invoke(from);
        // invoke only starts an activity, so the test takes that intent from the shadow and builds
        // the screen from it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        id = intent.getStringExtra(UmengFeedbackActivity.BUNDLE_KEY_CONVERSATION_ID);
        // setup() takes the screen through create, start and resume, so its views and list are
        // ready to use.
        return Robolectric.buildActivity(UmengFeedbackActivity.class, intent).setup();
    }

    private static void send(UmengFeedbackActivity screen, String text) {
        ((EditText) screen.findViewById(R.id.edt_feedback_content)).setText(text);
        screen.findViewById(R.id.btn_feedback_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void push(String body) {
        Intent intent = new Intent(app, UmengPushService.class)
                .putExtra(UmengBaseIntentService.MESSAGE_BODY, body);
        // handleIntent runs the push service's work synchronously on the test thread.
        Robolectric.buildIntentService(UmengPushService.class, intent).create().handleIntent();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list rows as shown, header included: "dev:" for the left bubble, "me:" for the right. */
    private static List<String> rows(UmengFeedbackActivity screen) {
        ListView list = screen.findViewById(R.id.listview_message);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter inflate a fresh row for each position.
            View row = list.getAdapter().getView(i, null, list);
            boolean dev = row.findViewById(R.id.v_reply).getVisibility() == View.VISIBLE;
            // Exactly one of the two bubbles must be visible; a row showing both or neither fails
            // here.
            assertEquals(dev, row.findViewById(R.id.v_ask).getVisibility() != View.VISIBLE);
            TextView text = row.findViewById(dev ? R.id.tv_reply_content : R.id.tv_ask_content);
            rows.add((dev ? "dev:" : "me:") + text.getText());
        }
        return rows;
    }
}
