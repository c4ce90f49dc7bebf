/*
 * Checks how NewsAdapter picks row types and fills news rows. news() builds a minimal item with
 * the fixed author "Au" and an optional picture, so each case varies only the title length and
 * whether a picture is present.
 */
package com.dranezo.news.ui.adapters;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dranezo.news.R;
import com.dranezo.news.content.NewsContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class NewsAdapterTest {

    @Test
    public void newsRowsAndOtherRowsHaveTheirOwnViewType() {
        NewsAdapter adapter = new NewsAdapter(RuntimeEnvironment.getApplication());
        // A News item and a plain Object, one of each row type.
        adapter.setList(Arrays.asList(news("t", null), new Object()));
        assertEquals(2, adapter.getViewTypeCount());
        assertEquals(0, adapter.getItemViewType(0));
        // News rows use type 0 and any other item uses type 1.
        assertEquals(1, adapter.getItemViewType(1));
    }

    @Test
    public void shortTitlesGetTheAuthorAndRowsWithoutPictureHideIt() {
        Application app = RuntimeEnvironment.getApplication();
        NewsAdapter adapter = new NewsAdapter(app);
        // The titles differ by one character (7 and 8), which places the cutoff for adding the
        // author.
        adapter.setList(Arrays.asList(news("1234567", "file:/none.png"), news("12345678", null)));
        FrameLayout parent = new FrameLayout(app);

        // The 8-character title is shown as is, and a null picture hides the image view.
        View row = adapter.getView(1, null, parent);
        assertEquals("12345678", text(row));
        assertEquals(View.GONE, row.findViewById(R.id.img_news).getVisibility());

        // Passes the row from position 1 back in, so the recycled view must get the prefix and the
        // image visibility reset.
        row = adapter.getView(0, row, parent);
        assertEquals("【Au】1234567", text(row));
        assertEquals(View.VISIBLE, row.findViewById(R.id.img_news).getVisibility());
    }

    private static String text(View row) {
        return ((TextView) row.findViewById(R.id.tv_news_desc)).getText().toString();
    }

    private static NewsContent.News news(String title, String pic) {
        NewsContent.News news = new NewsContent.News();
        news.article = new NewsContent.Article();
        news.article.title = title;
        news.article.authorName = "Au";
        news.article.picSmall = pic;
        return news;
    }
}
