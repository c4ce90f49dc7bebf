/* Stand-in for the Umeng update SDK; with no update server here there is never an update to offer. */
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

    private UmengUpdateAgent() {
    }

    /** Whole or delta updates: with no update ever found, the choice changes nothing. */
    public static void setDeltaUpdate(boolean deltaUpdate) {
    }

    /** Checks for an update; none is ever found, so nothing is shown. */
    public static void update(Context context) {
    }
}
