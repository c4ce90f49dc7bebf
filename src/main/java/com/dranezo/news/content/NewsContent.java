/*
 * Models the news list response for Gson and the stored article row for OrmLite. The outer object
 * carries status, version, load position and a list of News entries, each pairing a channel title
 * with one Article. Article fields are both JSON-mapped and persisted to table t_article. Its id
 * and updateTime are database-only, having no @Expose or @SerializedName.
 */
package com.dranezo.news.content;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;

public class NewsContent implements Serializable{

    @DatabaseTable(tableName = "t_article")
    public static class Article implements Serializable{
        /**
         * Generated by the database on insert; ArticleDao copies a stored id onto an incoming
         * article so the update hits the existing row.
         */
        @DatabaseField(columnName = "id", generatedId = true)
        public long id; //主键
        /**
         * 文章的网络地址
         */
        @Expose
        @SerializedName("url")
        @DatabaseField(columnName = "url")
        public String url;

        /**
         * 作者名称
         */
        @Expose
        @SerializedName("author_name")
        @DatabaseField(columnName = "author_name")
        public String authorName;
        /**
         * 文章标题
         */
        @Expose
        @SerializedName("title")
        @DatabaseField(columnName = "title")
        public String title;

        /**
         * 分类
         */
        @Expose
        @SerializedName("category")
        @DatabaseField(columnName = "category")
        public String category;
        /**
         * 发表时间
         */
        @Expose
        @SerializedName("date")
        @DatabaseField(columnName = "date")
        public String pubTime;

        /**
         * 小图
         */
        @Expose
        @SerializedName("thumbnail_pic_s")
        @DatabaseField(columnName = "pic_s")
        public String picSmall;

        /**
         * Set by ArticleDao to the current time on every save or update.
         */
        @DatabaseField(columnName = "updateTime")
        public long updateTime;
    }


    public static class News implements Serializable{

        @Expose
        @SerializedName("channelTitle")
        public String channelTitle; //标题

        @Expose
        @SerializedName("article")
        public Article article;    //文章
    }

    /**
     * 状态
     */
    @Expose
    @SerializedName("status")
    public int status;
    /**
     * 版本号
     */
    @Expose
    @SerializedName("version")
    public int version;

    /**
     * 加载的位置
     */
    @Expose
    @SerializedName("idx")
    public int idx;

    @Expose
    @SerializedName("newsList")
    public ArrayList<News> newses;
}
