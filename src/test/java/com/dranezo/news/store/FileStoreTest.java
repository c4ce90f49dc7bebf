/*
 * Exercises three stores. Reading absent JSON gives "", and empty or null JSON writes never
 * overwrite text already stored. Saved objects come back equal and are gone after deletion.
 * NewsStore favourites are matched by article URL, so a duplicate is stored once and the newest
 * entry comes first.
 */
package com.dranezo.news.store;

import static org.junit.Assert.*;

import com.dranezo.news.content.NewsContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FileStoreTest {

    @Test
    public void jsonRoundTripIgnoresEmptyData() {
        // A file that was never written reads as "", not null.
        assertEquals("", FileStore.getJsonStore("absent.json"));
        FileStore.setJsonStore("", "empty.json");
        FileStore.setJsonStore(null, "empty.json");
        assertEquals("", FileStore.getJsonStore("empty.json"));

        FileStore.setJsonStore("{\"idx\":1}", "news.json");
        FileStore.setJsonStore("{\"idx\":2}", "news.json");
        // Two real writes and then an empty one leave the last real text, idx 2.
        FileStore.setJsonStore("", "news.json");
        assertEquals("{\"idx\":2}", FileStore.getJsonStore("news.json"));
    }

    @Test
    public void objectRoundTripAndDelete() {
        assertFalse(FileStore.isObjExists("list"));
        assertNull(FileStore.getObjFromFile("list"));

        ArrayList<String> list = new ArrayList<>(Arrays.asList("a", "b"));
        FileStore.saveObjToFile(list, "list");
        assertTrue(FileStore.isObjExists("list"));
        assertEquals(list, FileStore.getObjFromFile("list"));

        FileStore.deleteObjFromFile("list");
        assertFalse(FileStore.isObjExists("list"));
        assertNull(FileStore.getObjFromFile("list"));
    }

    @Test
    public void favouritesAreMatchedByUrl() {
        NewsStore.addFavoriteNews(news("http://a"));
        NewsStore.addFavoriteNews(news("http://a"));
        NewsStore.addFavoriteNews(news("http://b"));
        // Three adds with one repeated URL leave two entries.
        assertEquals(2, NewsStore.getNewsListFromStore().size());
        // The most recently added favourite is first in the list.
        assertEquals("http://b", NewsStore.getNewsListFromStore().get(0).article.url);
        assertTrue(NewsStore.isNewsExistsStore(news("http://a")));

        // The item to delete is a new object carrying the same URL, so deletion matches by URL
        // rather than by identity.
        NewsStore.deleteFavoriteNews(news("http://a"));
        assertFalse(NewsStore.isNewsExistsStore(news("http://a")));
        assertTrue(NewsStore.isNewsExistsStore(news("http://b")));
    }

    /**
     * Only the article URL is set, because the favourite checks above look at nothing else.
     */
    private static NewsContent.News news(String url) {
        NewsContent.News news = new NewsContent.News();
        news.article = new NewsContent.Article();
        news.article.url = url;
        return news;
    }
}
