/*
 * Drives MainActivity against the local NewsServer, which the app reaches through the JVM's http
 * proxy properties. Tests point http.proxyPort at the real stub server, at a closed port or at a
 * server with an empty list, then restore it, because startServer sets the port only when it first
 * creates the server. open builds a fresh activity each time, so a second open shows what the
 * first one kept. The helpers count and read news rows past the header, synthesize drags, and step
 * the clock for the drawer's slide. Together the tests cover caching, the error banner, paging,
 * the refresh limit, drawer navigation and double-back exit.
 */
package com.dranezo.news.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dranezo.news.AppRunner;
import com.dranezo.news.R;
import com.dranezo.news.content.NewsContent;
import com.dranezo.news.ui.views.DrawerMenu;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import newsserver.NewsServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The shared server from AppRunner, used to read the headers of the last request.
     */
    private NewsServer mServer;
    /**
     * Replaced on every open(), together with mList.
     */
    private MainActivity mMain;
    private ListView mList;

    @Before
    public void setUp() {
        // The server is created once per JVM, so a test that changes http.proxyPort must restore
        // it itself.
        mServer = AppRunner.startServer();
        AppRunner.grantPermissions();
    }

    private void open() {
        mMain = Robolectric.buildActivity(MainActivity.class).setup().get();
        mList = (ListView) mMain.findViewById(R.id.lv_news);
    }

    /**
     * A missing adapter counts as 0 so polling can start before the first load; otherwise, for
     * example, a count of 7 with one header and one footer gives 5.
     */
    private int rows() {
        return mList.getAdapter() == null ? 0
                : mList.getCount() - mList.getHeaderViewsCount() - mList.getFooterViewsCount();
    }

    /**
     * Offsets by the header count, so row(0) is the first news item.
     */
    private NewsContent.News row(int i) {
        return (NewsContent.News) mList.getAdapter().getItem(mList.getHeaderViewsCount() + i);
    }

    private String rowText(int i, int id) {
        View row = mList.getAdapter().getView(mList.getHeaderViewsCount() + i, null, mList);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Sends a down event, five evenly spaced moves 10 ms apart and an up event at x = 100. For
     * example, drag(400, 100) moves through 340, 280, 220, 160 and 100, an upward pull, while
     * drag(100, 400) pulls down.
     */
    private void drag(float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        mList.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 5; i++) {
            float y = fromY + (toY - fromY) * i / 5;
            mList.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        mList.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    /** Waits until the banner shows the load error, and returns it. */
    private TextView waitForLoadError() throws Exception {
        // Done means the banner's text equals the load_banner_load_error string.
        final TextView banner = (TextView) mMain.findViewById(R.id.tv_load_banner);
        AppRunner.waitUntil(() -> banner.getText().toString().equals(mMain.getString(R.string.load_banner_load_error)));
        return banner;
    }

    /** Runs the drawer's slide as the screen's frames would. */
    private void settle() {
        // Forty 20 ms steps advance the clock 800 ms, calling computeScroll each step so the
        // drawer's scroll moves as it would on drawn frames.
        View drawer = mMain.findViewById(R.id.v_drawer);
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
    }

    /** The list comes from the news server with the keys, and is shown at once next start. */
    @Test
    public void newsListShowsRowsAndIsKeptForNextStart() throws Exception {
        open();
        // The first page from the stub server holds five rows.
        AppRunner.waitUntil(() -> rows() == 5);
        // The request must carry both key headers.
        assertNotNull(mServer.lastHeader("u-key"));
        assertNotNull(mServer.lastHeader("v-key"));
        // Row 3's description, source and the category shown in the time field come from the stub
        // news.
        assertEquals("【都市晚报】暴雨过后", rowText(3, R.id.tv_news_desc));
        assertEquals("都市晚报", rowText(3, R.id.tv_news_source));
        assertEquals("社会", rowText(3, R.id.tv_news_pub_time));
        assertEquals(row(0).article.title, rowText(0, R.id.tv_news_desc));
        // A second of clock time later, the status banner must be GONE after a successful load.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, mMain.findViewById(R.id.v_load_status_banner).getVisibility());

        // The next start shows the kept list at once, and its request ends even without the
        // phone-number permission.
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
        open();
        // No waiting here: the kept list must fill the new screen before any answer arrives.
        assertEquals(5, rows());
        final View header = mMain.findViewById(R.id.xlistview_header_content);
        // The header turns visible when the start's refresh request is shown.
        AppRunner.waitUntil(() -> header.getVisibility() == View.VISIBLE);
    }

    /** No answer shows the error on the banner; tapping it asks again. */
    @Test
    public void errorBannerRetries() throws Exception {
        // Binding port 0 picks a free port, and closing it right away leaves a port with no
        // listener, so the proxy connection is refused.
        ServerSocket closed = new ServerSocket(0);
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        closed.close();
        open();
        TextView banner = waitForLoadError();
        assertEquals(0, rows());

        // The real port is restored before the tap, so the retry reaches the stub server.
        System.setProperty("http.proxyPort", port);
        banner.performClick();
        AppRunner.waitUntil(() -> rows() == 5);
    }

    /** A failed first load keeps the kept list, and a pull up on the empty list still loads. */
    @Test
    public void failedFirstLoadKeepsListAndPagingStillWorks() throws Exception {
        // A news server that has no news answers with an empty list.
        File emptyDir = Files.createTempDirectory("news").toFile();
        // A news file holding "[]" makes this server answer with an empty list.
        Files.write(new File(emptyDir, "news.json").toPath(), "[]".getBytes());
        String port = System.getProperty("http.proxyPort");
        String emptyPort = String.valueOf(new NewsServer(emptyDir).start());
        System.setProperty("http.proxyPort", emptyPort);
        open();
        // The empty answer shows as a load error.
        waitForLoadError();
        System.setProperty("http.proxyPort", port);
        // An upward pull on the empty list, now aimed at the real server, must still load a page.
        drag(400, 100);
        AppRunner.waitUntil(() -> rows() == 5);

        // The empty answer at a later start leaves the kept list for the start after it.
        open();
        AppRunner.waitUntil(() -> rows() == 5);
        System.setProperty("http.proxyPort", emptyPort);
        open();
        // The empty answer shows the error but leaves the five kept rows on screen.
        waitForLoadError();
        assertEquals(5, rows());
        System.setProperty("http.proxyPort", port);
        open();
        // The kept list was not overwritten by the empty answer, so the next start still shows
        // five rows at once.
        assertEquals(5, rows());
    }

    /** Footer tap appends the next page; pull down refreshes only after 3 minutes. */
    @Test
    public void loadMoreAndRefresh() throws Exception {
        open();
        AppRunner.waitUntil(() -> rows() == 5);
        // Reads the title at index 5 of the stub news file, which should head the second page.
        String sixth = new com.google.gson.JsonParser().parse(new java.io.FileReader("stubs/news/news.json"))
                .getAsJsonArray().get(5).getAsJsonObject().getAsJsonObject("article").get("title").getAsString();

        // A footer tap appends a page: five rows become ten, and row 5 is the sixth stub item.
        mMain.findViewById(R.id.xlistview_footer_content).performClick();
        AppRunner.waitUntil(() -> rows() == 10);
        assertEquals(sixth, row(5).article.title);

        // A pull down right after loading must not refresh: the hint returns to normal and the ten
        // rows stay.
        drag(100, 400);
        shadowOf(Looper.getMainLooper()).idle();
        TextView hint = (TextView) mMain.findViewById(R.id.xlistview_header_hint_textview);
        assertEquals(mMain.getString(R.string.xlistview_header_hint_normal), hint.getText().toString());
        assertEquals(10, rows());

        // Moves the last refresh 240000 ms back, past the three-minute limit, so the next pull
        // down refreshes.
        java.lang.reflect.Field lastRefresh = MainActivity.class.getDeclaredField("mLastRefreshTime");
        lastRefresh.setAccessible(true);
        lastRefresh.setLong(mMain, System.currentTimeMillis() - 4 * 60 * 1000);
        drag(100, 400);
        // The test expects the refresh answer to replace the ten rows with two, not add to them.
        AppRunner.waitUntil(() -> rows() == 2);
        assertEquals(mMain.getString(R.string.xlistview_header_hint_normal), hint.getText().toString());
    }

    /** The menu button opens and closes the drawer; each entry starts its screen. */
    @Test
    public void drawerOpensEachScreen() throws Exception {
        open();
        DrawerMenu menu = (DrawerMenu) mMain.findViewById(R.id.v_menu_view);
        // Each tap is followed by settle, so isOpen is read after the slide has finished.
        mMain.mTitleBar.mNvMenu.performClick();
        settle();
        assertTrue(menu.isOpen());
        mMain.mTitleBar.mNvMenu.performClick();
        settle();
        assertFalse(menu.isOpen());

        // The two arrays are matched by index: each menu entry and the activity it should start.
        int[] entries = {R.id.v_menu_favorite, R.id.v_menu_history, R.id.v_menu_about, R.id.v_menu_feedback};
        Class<?>[] screens = {FavoriteActivity.class, ReadHistoryActivity.class, AboutActivity.class,
                UmengFeedbackActivity.class};
        for (int i = 0; i < entries.length; i++) {
            // The drawer is reopened before each entry, since each click closes it, as checked
            // below.
            menu.open();
            settle();
            menu.findViewById(entries[i]).performClick();
            settle();
            // getNextStartedActivity consumes the recorded intent, so each round sees only the one
            // its own click started.
            assertEquals(screens[i].getName(), shadowOf(mMain).getNextStartedActivity().getComponent().getClassName());
            assertFalse(menu.isOpen());
        }
    }

    /** The first back only warns; a second within 2.5 s leaves. */
    @Test
    public void backTwiceLeaves() {
        open();
        // The first back only shows the app_exit toast and keeps the screen.
        mMain.onBackPressed();
        assertEquals(mMain.getString(R.string.app_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(mMain.isFinishing());
        // The second back, sent at once, finishes the activity.
        mMain.onBackPressed();
        assertTrue(mMain.isFinishing());
    }
}
