package org.ralronia.lib.utils;

import android.content.Context;

/**
 * Screen measurements.
 */
public class DisplayUtil {

    /**
     * The screen height in pixels, as reported by the context's display metrics.
     */
    public static int getScreenHeight(Context context) {
        // Follows the current orientation, so the value changes after a rotation.
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
