/* Stand-in for the Umeng push SDK's agent; there is no push server, so it only keeps its settings. */
package com.umeng.message;

import android.content.Context;

public class PushAgent {

    private static PushAgent sInstance;

    private final Context mContext;
    private Class<?> mServiceClass;
    private boolean mEnabled;

    private PushAgent(Context context) {
        mContext = context;
    }

    /** One per process, tied to the application context (a new application gets a fresh one). */
    public static synchronized PushAgent getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (app == null) {
            app = context;
        }
        if (sInstance == null || sInstance.mContext != app) {
            sInstance = new PushAgent(app);
        }
        return sInstance;
    }

    /** The service pushed messages are delivered to. */
    public void setPushIntentServiceClass(Class<?> serviceClass) {
        mServiceClass = serviceClass;
    }

    public void enable() {
        mEnabled = true;
    }

    public boolean isEnabled() {
        return mEnabled;
    }
}
