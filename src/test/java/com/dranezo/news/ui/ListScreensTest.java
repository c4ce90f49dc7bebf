/*
 * Checks the favourites, read-history and about screens. setUp empties the article table and
 * builds one news item. Favourites and history each show a tip when empty and list the item once
 * it is stored, after a pause and resume. History's menu button offers a clearing dialog only when
 * there is something to clear. The about screen shows its title and text with the menu hidden.
 */
package com.dranezo.news.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dranezo.news.R;
import com.dranezo.news.content.NewsContent;
import com.dranezo.news.db.ArticleDao;
import com.dranezo.news.store.NewsStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {

    private final NewsContent.News mNews = new NewsContent.News();

    @Before
    public void setUp() {
        // Every history test starts from an empty table, so the tip and the empty-menu checks hold
        // no matter what ran before.
        ArticleDao.getInstance().deleteAll();
        mNews.article = new NewsContent.Article();
        mNews.article.url = "http://news.example/articles/9.html";
        mNews.article.title = "城市图书馆延长夜间开放时间";
        mNews.article.authorName = "都市晚报";
        mNews.article.category = "社会";
    }

    /**
     * The empty-list tip counts as shown only when it is VISIBLE, not INVISIBLE or GONE.
     */
    private static boolean tipShows(Activity screen) {
        return screen.findViewById(R.id.tv_tips).getVisibility() == View.VISIBLE;
    }

    /** The texts of the list's rows as the user sees them. */
    private static String rowsText(Activity screen) {
        ListView list = (ListView) screen.findViewById(R.id.lv_news);
        StringBuilder rows = new StringBuilder();
        // A list with no adapter yields "", which the clearing check below relies on.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Each row becomes "description|source" plus a newline, for example the item's title,
            // then a bar, then its author name.
            rows.append(((TextView) row.findViewById(R.id.tv_news_desc)).getText()).append('|')
                    .append(((TextView) row.findViewById(R.id.tv_news_source)).getText()).append('\n');
        }
        return rows.toString();
    }

    /** With no favourites the tip shows; a kept article is listed when the screen resumes. */
    @Test
    public void favoritesListKeptArticles() {
        ActivityController<FavoriteActivity> controller = Robolectric.buildActivity(FavoriteActivity.class).setup();
        assertTrue(tipShows(controller.get()));

        NewsStore.addFavoriteNews(mNews);
        // Only the store changes here, so the screen must read it again on resume for the row to
        // appear.
        controller.pause().resume();
        assertTrue(!tipShows(controller.get()));
        // The row shows the article title as its description and the author name as its source.
        assertEquals(mNews.article.title + "|都市晚报\n", rowsText(controller.get()));
    }

    /** Empty history shows the tip and no dialog; the menu icon's dialog clears the history. */
    @Test
    public void historyListsAndClears() {
        ActivityController<ReadHistoryActivity> controller = Robolectric.buildActivity(ReadHistoryActivity.class).setup();
        ReadHistoryActivity history = controller.get();
        assertTrue(tipShows(history));
        // With no history, tapping the menu opens no dialog.
        history.mTitleBar.mNvMenu.performClick();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Writing through the DAO stands in for reading an article, because history lists what
        // ArticleDao holds.
        ArticleDao.getInstance().saveOrUpdateArticle(mNews.article);
        controller.pause().resume();
        assertTrue(!tipShows(history));
        assertEquals(mNews.article.title + "|都市晚报\n", rowsText(history));

        history.mTitleBar.mNvMenu.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // After the positive button is tapped, the main looper is idled so work the click posts
        // has run before rows and the table are checked.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Both the visible list and the stored table must be empty after clearing.
        assertEquals("", rowsText(history));
        assertTrue(ArticleDao.getInstance().getAll().isEmpty());
    }

    /** The about screen shows its title and the about text, with no menu button. */
    @Test
    public void aboutShowsTitleAndText() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The title bar shows the menu_about string, and its menu button is GONE rather than just
        // hidden.
        assertEquals(about.getString(R.string.menu_about), about.mTitleBar.mTitleContent.getText().toString());
        assertEquals(View.GONE, about.mTitleBar.mNvMenu.getVisibility());

        ArrayList<View> found = new ArrayList<>();
        // Exactly one view in the window holds the app_about text, and isShown requires that view
        // and all its ancestors to be visible.
        about.getWindow().getDecorView().findViewsWithText(found, about.getString(R.string.app_about),
                View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        assertTrue(found.get(0).isShown());
    }
}
