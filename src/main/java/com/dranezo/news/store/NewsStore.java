/*
 * Persists two things through FileStore: the raw JSON of the last news answer, stored and returned
 * as is, and the favourite list. Each change to the favourite list reads it whole, edits it and
 * writes it back. Favourites are matched by article url, so two News objects with the same url
 * count as one.
 */
package com.dranezo.news.store;

import com.dranezo.news.content.NewsContent.News;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the last news answer as JSON and the favourite news as a stored object list, matched by
 * article url.
 */
public class NewsStore {

    private static final String LAST_NEWS_FILE = "last_news.json";
    private static final String FAVORITE_NEWS_FILE = "favorite_news";

    public static String getLastStoreNews() {
        return FileStore.getJsonStore(LAST_NEWS_FILE);
    }

    public static void setLastStoreNews(String data) {
        FileStore.setJsonStore(data, LAST_NEWS_FILE);
    }

    @SuppressWarnings("unchecked")
    public static List<News> getNewsListFromStore() {
        Object obj = FileStore.isObjExists(FAVORITE_NEWS_FILE) ? FileStore.getObjFromFile(FAVORITE_NEWS_FILE) : null;
        // Anything stored that is not a List, or no file at all, gives a new empty list; element
        // types are not checked.
        return obj instanceof List ? (List<News>) obj : new ArrayList<News>();
    }

    public static boolean isNewsExistsStore(News news) {
        return indexOf(getNewsListFromStore(), news) >= 0;
    }

    public static void addFavoriteNews(News news) {
        List<News> newsList = getNewsListFromStore();
        if (indexOf(newsList, news) < 0) {
            // New favourites go to the front, so the list is kept newest first.
            newsList.add(0, news);
            FileStore.saveObjToFile(newsList, FAVORITE_NEWS_FILE);
        }
    }

    public static void deleteFavoriteNews(News news) {
        List<News> newsList = getNewsListFromStore();
        int index = indexOf(newsList, news);
        if (index >= 0) {
            newsList.remove(index);
            FileStore.saveObjToFile(newsList, FAVORITE_NEWS_FILE);
        }
    }

    private static int indexOf(List<News> newsList, News news) {
        for (int i = 0; i < newsList.size(); i++) {
            if (newsList.get(i).article.url.equals(news.article.url)) {
                return i;
            }
        }
        return -1;
    }
}
