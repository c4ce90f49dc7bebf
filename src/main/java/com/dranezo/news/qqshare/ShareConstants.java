/*
 * Holds the app ID that ShareAgent uses to create its Tencent client.
 */
package com.dranezo.news.qqshare;

public class ShareConstants {

    public  static final String APPID="YOUR_QQ_APP_ID";

}
