package org.ralronia.lib.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import org.ralronia.lib.log.Logger;

/**
 * Network related lookups.
 */
public class NetworkUtil {

    /**
     * The Wi-Fi MAC address, or null when there is no Wi-Fi service or connection info, or the
     * address cannot be read (for example without the ACCESS_WIFI_STATE permission).
     */
    public static String getLocalMacAddress(Context context) {
        try {
            // The service is looked up through the application context, not the caller's own
            // context.
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifi == null) {
                return null;
            }
            WifiInfo info = wifi.getConnectionInfo();
            return info == null ? null : info.getMacAddress();
        } catch (SecurityException e) {
            // A missing permission is logged and reported as null, the same as having no
            // connection info.
            Logger.e(e.getMessage());
            return null;
        }
    }
}
