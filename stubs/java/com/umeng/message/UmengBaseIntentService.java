/*
 * Stand-in for the Umeng push SDK's base service: a pushed message arrives as an intent to the
 * app's subclass with the message JSON in the extra MESSAGE_BODY, and is handed to onMessage.
 */
package com.umeng.message;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

@SuppressWarnings("deprecation")
public abstract class UmengBaseIntentService extends IntentService {

    public static final String MESSAGE_BODY = "body";

    public UmengBaseIntentService() {
        super("UmengBaseIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            onMessage(this, intent);
        }
    }

    protected abstract void onMessage(Context context, Intent intent);
}
