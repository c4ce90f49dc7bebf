/*
 * Registers the app with the WeChat SDK and shares a web page link to a chat or to the timeline;
 * regToWx must run before sendMsgToWx, since mWxApi stays null until then.
 */
package com.dranezo.news.wxapi;

import android.graphics.Bitmap;

import com.dranezo.news.NewsApplication;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信注册与分享
 */
public class WXAgent {

    public static final String APPID = "YOUR_WX_APP_ID";

    private static IWXAPI mWxApi;

    public static void regToWx() {
        // The API object lives in a static field, so one registration serves every later share.
        mWxApi = WXAPIFactory.createWXAPI(NewsApplication.getInstance(), APPID, true);
        mWxApi.registerApp(APPID);
    }

    /**
     * 分享网页给好友，toTimeline为true时分享到朋友圈
     */
    public static void sendMsgToWx(String title, Bitmap thumb, String description, String url, boolean toTimeline) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        if (thumb != null) {
            msg.setThumbImage(thumb);
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The time suffix gives each request its own transaction tag, by which the SDK's response
        // can be matched to it.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = toTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        mWxApi.sendReq(req);
    }
}
