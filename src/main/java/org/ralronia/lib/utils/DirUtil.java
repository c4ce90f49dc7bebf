package org.ralronia.lib.utils;

import android.os.Environment;

import java.io.File;

/**
 * Storage directory lookups.
 */
public class DirUtil {

    /**
     * The external storage root; it may not be mounted or writable, which callers must allow for.
     */
    public static File getSDCardRootDir() {
        // Static lookup with no Context, so any caller can use it.
        return Environment.getExternalStorageDirectory();
    }
}
