/* Stand-in for the Umeng feedback SDK's push hook: the one receiver of developer replies per app. */
package com.umeng.fb.push;

import android.content.Context;
import android.content.Intent;

public abstract class FeedbackPush {

    private static FeedbackPushImpl sInstance;

    /**
     * The process-wide instance. It is tied to the application context, so a new application
     * (as Robolectric makes for every test) gets a fresh one.
     */
    public static synchronized FeedbackPush getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (app == null) {
            app = context;
        }
        if (sInstance == null || sInstance.getContext() != app) {
            sInstance = new FeedbackPushImpl(app);
        }
        return sInstance;
    }

    static synchronized FeedbackPushImpl currentInstance() {
        return sInstance;
    }

    /** Replies are shown by opening activity; notify says whether to post a notification. */
    public abstract void init(Class<?> activity, boolean notify);

    /** Takes a feedback developer reply from a push message; false for any other message. */
    public abstract boolean onFBMessage(Intent intent);
}
