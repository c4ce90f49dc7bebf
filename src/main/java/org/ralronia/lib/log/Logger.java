package org.ralronia.lib.log;

import android.util.Log;

/**
 * Thin wrapper over android.util.Log with a fixed tag.
 */
public class Logger {

    /**
     * Every message from the app and the library shares this one tag in logcat.
     */
    private static final String TAG = "ralronia";

    /**
     * Logs msg as an error; a null msg is logged as "null" instead of throwing.
     */
    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
