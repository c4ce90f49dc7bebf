/* Stand-in for the WeChat SDK: makes the IWXAPI that hands messages on to the WeChat app by intent. */
package com.tencent.mm.opensdk.openapi;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

public class WXAPIFactory {

    public static final String ACTION_SEND_MESSAGE = "com.tencent.mm.SEND_MESSAGE";

    private WXAPIFactory() {
    }

    /**
     * In this stub checkSignature is ignored; in the WeChat SDK it turns on a check of the
     * installed WeChat app's signature.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IntentWXAPI(context);
    }

    private static class IntentWXAPI implements IWXAPI {

        private final Context mContext;
        private String mAppId;

        IntentWXAPI(Context context) {
            mContext = context;
        }

        @Override
        public boolean registerApp(String appId) {
            if (appId == null || appId.length() == 0) {
                return false;
            }
            mAppId = appId;
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (mAppId == null || !(req instanceof SendMessageToWX.Req)) {
                return false;
            }
            SendMessageToWX.Req send = (SendMessageToWX.Req) req;
            WXMediaMessage message = send.message;
            if (message == null) {
                return false;
            }
            Intent intent = new Intent(ACTION_SEND_MESSAGE);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("appid", mAppId);
            intent.putExtra("transaction", send.transaction);
            intent.putExtra("scene", send.scene);
            intent.putExtra("title", message.title);
            intent.putExtra("description", message.description);
            intent.putExtra("thumbData", message.thumbData);
            if (message.mediaObject instanceof WXWebpageObject) {
                intent.putExtra("url", ((WXWebpageObject) message.mediaObject).webpageUrl);
            }
            try {
                mContext.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                return false;
            }
            return true;
        }
    }
}
