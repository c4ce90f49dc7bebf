/*
 * Tests the article screen reached as a user reaches it, by tapping the first row of the main news
 * list. openFirstArticle waits for news to load, remembers the tapped item in mNews and starts the
 * activity the tap launches. Each test then checks one path against mNews: the loaded URL and
 * title plus the read history, favouriting through the popup menu, or the share intents for WeChat
 * and QQ. setUp empties the article table first, so the history and favourite lists contain only
 * what a test adds.
 */
package com.dranezo.news.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dranezo.news.AppRunner;
import com.dranezo.news.R;
import com.dranezo.news.config.Settings;
import com.dranezo.news.content.NewsContent;
import com.dranezo.news.db.ArticleDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    /**
     * The item behind the tapped row, set by openFirstArticle and used as the expected values.
     */
    private NewsContent.News mNews;

    @Before
    public void setUp() {
        AppRunner.startServer();
        AppRunner.grantPermissions();
        Settings.setRegToWx();
        // Clears stored articles, so the history check can expect exactly one entry.
        ArticleDao.getInstance().deleteAll();
    }

    /** Opens the news list, taps the first news row and shows the article screen it starts. */
    private WebViewActivity openFirstArticle() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ListView list = (ListView) main.findViewById(R.id.lv_news);
        // Waits for at least one item beyond the header and footer views, meaning real news has
        // loaded.
        AppRunner.waitUntil(() -> list.getAdapter() != null
                && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        // The first news item comes after the headers; for example, with one header the item is at
        // position 1.
        int pos = list.getHeaderViewsCount();
        mNews = (NewsContent.News) list.getAdapter().getItem(pos);
        // The click goes to the view returned by getView, so this relies on the row itself
        // handling taps.
        list.getAdapter().getView(pos, null, list).performClick();
        AppRunner.waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        // Builds and shows the activity the tap started, which is why the wait above is needed.
        return AppRunner.startNext(main);
    }

    /** Opens the article menu and taps one of its entries. */
    private PopupWindow tapMenu(Activity web, int entry) {
        ((WebViewActivity) web).mTitleBar.mNvMenu.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // An entry of 0 only opens the menu, which favoriteText uses to read the label without
        // tapping anything.
        if (entry != 0) {
            popup.getContentView().findViewById(entry).performClick();
        }
        return popup;
    }

    private String favoriteText(WebViewActivity web) {
        return ((TextView) tapMenu(web, 0).getContentView().findViewById(R.id.tv_favorite)).getText().toString();
    }

    /** A tapped row opens its article, titled, and the article shows in the read history. */
    @Test
    public void tapRowOpensArticleAndRecordsHistory() throws Exception {
        WebViewActivity web = openFirstArticle();

        assertEquals(mNews.article.url, shadowOf((WebView) web.findViewById(R.id.v_web_view)).getLastLoadedUrl());
        assertEquals(mNews.article.title, web.mTitleBar.mTitleContent.getText().toString());

        ReadHistoryActivity history = Robolectric.buildActivity(ReadHistoryActivity.class).setup().get();
        ListView list = (ListView) history.findViewById(R.id.lv_news);
        // Only one row is expected because setUp emptied the table and only one article was
        // opened.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(mNews.article.url, ((NewsContent.News) list.getAdapter().getItem(0)).article.url);
    }

    /** The menu's favourite entry adds the article (shown in Favourites) and then removes it. */
    @Test
    public void favoriteAddsAndRemovesArticle() throws Exception {
        WebViewActivity web = openFirstArticle();
        assertEquals(web.getString(R.string.favorite_add), favoriteText(web));

        // Tapping the entry dismisses the menu.
        assertTrue(!tapMenu(web, R.id.tv_favorite).isShowing());
        assertEquals(web.getString(R.string.favorite_suc), ShadowToast.getTextOfLatestToast());
        // After adding, the label changes; reopening the menu reads the new text.
        assertEquals(web.getString(R.string.favorite_exists), favoriteText(web));
        FavoriteActivity favorites = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        ListView list = (ListView) favorites.findViewById(R.id.lv_news);
        assertEquals(mNews.article.url, ((NewsContent.News) list.getAdapter().getItem(0)).article.url);

        // A second tap on the same entry removes the article again.
        tapMenu(web, R.id.tv_favorite);
        assertEquals(web.getString(R.string.favorite_cancel), ShadowToast.getTextOfLatestToast());
        assertEquals(web.getString(R.string.favorite_add), favoriteText(web));
    }

    /** The share entries hand the article on to the WeChat and QQ stand-ins. */
    @Test
    public void shareHandsArticleToWeChatAndQQ() throws Exception {
        WebViewActivity web = openFirstArticle();
        // The WeChat description and the timeline title both wrap the category in 【】 before the
        // title.
        String article = "【" + mNews.article.category + "】" + mNews.article.title;

        tapMenu(web, R.id.tv_share_friend);
        // The WeChat intent is started from the context the API was created with, so it is read
        // from the application shadow; the QQ intents below come from the activity.
        Intent wx = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm.SEND_MESSAGE", wx.getAction());
        // Scene 0 sends to a chat; scene 1 below posts to the timeline.
        assertEquals(0, wx.getIntExtra("scene", -1));
        assertEquals("杂七杂八叫你看", wx.getStringExtra("title"));
        assertEquals(article, wx.getStringExtra("description"));
        assertEquals(mNews.article.url, wx.getStringExtra("url"));
        assertNotNull(wx.getByteArrayExtra("thumbData"));

        tapMenu(web, R.id.tv_share_friend_area);
        wx = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(1, wx.getIntExtra("scene", -1));
        assertEquals("杂七杂八--" + article, wx.getStringExtra("title"));
        assertEquals(mNews.article.url, wx.getStringExtra("url"));

        tapMenu(web, R.id.tv_share_qq);
        Intent qqIntent = shadowOf(web).getNextStartedActivity();
        assertEquals("com.tencent.mobileqq.SHARE_TO_QQ", qqIntent.getAction());
        Bundle qq = qqIntent.getExtras();
        tapMenu(web, R.id.tv_share_qzone);
        Intent qzone = shadowOf(web).getNextStartedActivity();
        assertEquals("com.tencent.mobileqq.SHARE_TO_QZONE", qzone.getAction());
        // Both QQ targets carry the same title, summary, link and app name.
        for (Bundle b : Arrays.asList(qq, qzone.getExtras())) {
            assertEquals(mNews.article.title, b.getString("title"));
            assertEquals("【杂七杂八】APP与你分享", b.getString("summary"));
            assertEquals(mNews.article.url, b.getString("targetUrl"));
            assertEquals(web.getString(R.string.app_name), b.getString("appName"));
        }
        assertEquals(mNews.article.picSmall, qq.getString("imageUrl"));
        // QQ takes a single image URL, while Qzone takes a list holding that same URL.
        assertEquals(Arrays.asList(mNews.article.picSmall), qzone.getStringArrayListExtra("imageUrl"));
    }
}
