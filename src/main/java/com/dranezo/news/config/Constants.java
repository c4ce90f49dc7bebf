/*
 * Holds the fallback user id and the preference key for the stored id.
 */
package com.dranezo.news.config;

public class Constants {

    /**
     * 默认用户id
     */
    public static final int DEFAULT_USER_ID = 80002;

    /**
     * 用户ID的存储key
     */
    public static final String USER_ID = "user_id";
}
