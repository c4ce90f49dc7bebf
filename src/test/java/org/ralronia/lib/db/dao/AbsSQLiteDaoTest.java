/*
 * Exercises the DAO base through ArticleDao on Robolectric's SQLite database: saving, lookups by
 * column, updates, saveOrUpdateArticle keyed on url, deletes and deleteAll. It also checks the
 * fallback values the DAO returns when the database rejects a statement. Each test calls deleteAll
 * first, so the counts start from zero.
 */
package org.ralronia.lib.db.dao;

import static org.junit.Assert.*;

import android.content.ContentValues;

import com.dranezo.news.content.NewsContent.Article;
import com.dranezo.news.db.ArticleDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AbsSQLiteDaoTest {

    @Test
    public void savesQueriesUpdatesAndDeletes() {
        ArticleDao dao = ArticleDao.getInstance();
        dao.deleteAll();
        assertNotNull(dao.save(article("http://a", "A")));
        Article stored = dao.getForEq("url", "http://a");
        assertEquals("A", stored.title);

        stored.title = "A2";
        // update returns the number of rows changed, which is one here.
        assertEquals(1, dao.update(stored));
        assertEquals("A2", dao.getForEq("url", "http://a").title);

        dao.saveOrUpdateArticle(article("http://b", "B"));
        assertEquals(2, dao.countOf());
        // Saving the same url again replaces the title instead of adding a second row.
        dao.saveOrUpdateArticle(article("http://b", "B2"));
        assertEquals(1, dao.getListForEq("url", "http://b").size());
        assertEquals("B2", dao.getForEq("url", "http://b").title);

        assertEquals(1, dao.delete(stored));
        assertNull(dao.getForEq("url", "http://a"));
        // Deleting by column and value also returns the number of rows removed.
        assertEquals(1, dao.delete("url", "http://b"));
        dao.save(article("http://c", "C"));
        dao.deleteAll();
        assertEquals(0, dao.countOf());
    }

    @Test
    public void errorsGiveFallbacks() {
        ArticleDao dao = ArticleDao.getInstance();
        dao.deleteAll();
        dao.save(article("http://a", "A"));

        // SQL that the database refuses, and an update with nothing to set, fail inside the catch.
        assertTrue(dao.getListForRaw("no_such_column = 1").isEmpty());
        // An update with no columns to set returns -1 and leaves the row in place, as the count
        // below shows.
        assertEquals(-1, dao.update(new ContentValues(), "url", "http://a"));
        assertEquals(1, dao.countOf());
    }

    private static Article article(String url, String title) {
        Article article = new Article();
        article.url = url;
        article.title = title;
        return article;
    }
}
