/*
 * Persists articles keyed by URL through one shared DAO instance. saveOrUpdateArticle looks up a
 * stored row with the same url and stamps updateTime. It then inserts the article when no row
 * matches, or overwrites the match.
 */
package com.dranezo.news.db;

import com.dranezo.news.content.NewsContent;

import org.ralronia.lib.db.dao.AbsSQLiteDao;

public class ArticleDao extends AbsSQLiteDao<NewsContent.Article,Long> {

    private static final class ArticleDaoHolder{
        private static ArticleDao mInstance = new ArticleDao();
    }

    public static ArticleDao getInstance(){
        return ArticleDaoHolder.mInstance;
    }

    public ArticleDao(){
        super(NewsContent.Article.class);
    }

    public void saveOrUpdateArticle(NewsContent.Article article){
        NewsContent.Article storeArticle = getForEq("url",article.url);
        article.updateTime = System.currentTimeMillis();
        if(storeArticle == null){
            save(article);
        }else{
            // Copying the stored id makes update target the existing row instead of adding a
            // second row with the same url.
            article.id = storeArticle.id;
            update(article);
        }
    }
}
