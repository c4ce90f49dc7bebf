package org.ralronia.lib;

import android.app.Application;
import android.content.pm.PackageManager;

import org.ralronia.lib.log.Logger;

/**
 * Base application that keeps a reference to the running instance, so library code can reach a
 * Context without one being passed in.
 */
public class BasicApplication extends Application {

    private static BasicApplication sInstance;

    /**
     * The running application; null until its onCreate has been called.
     */
    public static BasicApplication getInstance() {
        // Content providers are created before Application.onCreate, so code running in them sees
        // null here.
        return sInstance;
    }

    @Override
    public void onCreate() {
        // Set before super.onCreate so subclasses can rely on it from their first line on.
        sInstance = this;
        super.onCreate();
    }

    /**
     * The versionName of this package, or "" when the package info cannot be read.
     */
    public String getVersionName() {
        try {
            // Flags 0 are enough, since versionName is part of the basic package info.
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e(e.getMessage());
            return "";
        }
    }
}
