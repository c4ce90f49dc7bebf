/*
 * Reads the app's manifest meta-data bundle through the package manager and offers typed lookups
 * by key. getMetaData caches the ApplicationInfo in a static field after the first successful
 * lookup, and each getter asks it for the bundle, falling back to a default when none is
 * available.
 */
package org.ralronia.lib;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class ApplicationConfig {
    private static ApplicationInfo appInfo = null;

    public static Bundle getMetaData() {
        try {
            // A failed lookup leaves appInfo null, so the next call tries the package manager
            // again.
            if (appInfo == null) {
                appInfo = BasicApplication
                        .getInstance()
                        .getPackageManager()
                        .getApplicationInfo(BasicApplication.getInstance().getPackageName(),
                                PackageManager.GET_META_DATA);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appInfo == null ? null : appInfo.metaData;
    }

    public static String getString(String key) {
        Bundle mBundle = getMetaData();
        // The fallback applies only when there is no bundle; a key missing from an existing bundle
        // yields the Bundle default, which for getString is null.
        return mBundle == null ? "" : mBundle.getString(key);
    }

    public static int getInt(String key) {
        Bundle mBundle = getMetaData();
        return mBundle == null ? 0 : mBundle.getInt(key);
    }

    public static long getLong(String key) {
        Bundle mBundle = getMetaData();
        return mBundle == null ? 0l : mBundle.getLong(key);
    }

    public static boolean getBoolean(String key) {
        Bundle mBundle = getMetaData();
        return mBundle == null ? false : mBundle.getBoolean(key);
    }
}
