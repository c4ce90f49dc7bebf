/*
 * Sends an article to QQ chat or QQ Zone through the Tencent SDK, using one shared Tencent client
 * built from ShareConstants.APPID and the application instance. Each method packs title, summary,
 * link, app name and an optional image into a Bundle and hands it to the SDK with no result
 * listener.
 */
package com.dranezo.news.qqshare;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.dranezo.news.NewsApplication;
import com.dranezo.news.R;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

public class ShareAgent {

    /**
     * Built once, on first use of the class, and shared by both share methods.
     */
    private static Tencent mTencent=Tencent.createInstance(ShareConstants.APPID, NewsApplication.getInstance());

    public static void shareToQQSession(Activity context,final String title,final String summary,final String contentUrl,final String imgUrl) {
        Bundle mParams = new Bundle();
        mParams.putString("title",title);// 标题
        mParams.putString("targetUrl",contentUrl);// 链接
        mParams.putString("summary", summary);// 摘要
        mParams.putInt("req_type",1);// 类型
        mParams.putString("appName", context.getString(R.string.app_name));// 来源
        mParams.putInt("cflag", 0);
        // The image key is left out entirely when no image URL is given.
        if (!TextUtils.isEmpty(imgUrl)) {
            mParams.putString("imageUrl", imgUrl);
        }
        mTencent.shareToQQ(context, mParams, null);
    }

    public static void shareToQQZone(Activity context,final String title,final String summary,final String contentUrl,final String imgUrl){
        Bundle mParams = new Bundle();
        mParams.putInt("req_type",1);
        mParams.putString("title",title);
        mParams.putString("summary",summary);
        mParams.putString("targetUrl", contentUrl);
        mParams.putString("appName", context.getString(R.string.app_name));
        if(!TextUtils.isEmpty(imgUrl)) {
            // Unlike the chat share, the Zone share passes the image as a one-item list.
            ArrayList<String> imgList = new ArrayList<String>();
            imgList.add(imgUrl);
            mParams.putStringArrayList("imageUrl", imgList);
        }
        mTencent.shareToQzone(context, mParams, null);
    }
}
