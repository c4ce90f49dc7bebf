/* Stand-in for the Umeng update SDK; with no update server here there is never an update to offer. */
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

    private static boolean sDeltaUpdate = true;

    private UmengUpdateAgent() {
    }

    public static void setDeltaUpdate(boolean deltaUpdate) {
        sDeltaUpdate = deltaUpdate;
    }

    public static boolean isDeltaUpdate() {
        return sDeltaUpdate;
    }

    /** Checks for an update; none is ever found, so nothing is shown. */
    public static void update(Context context) {
    }
}
