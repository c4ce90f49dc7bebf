package org.ralronia.lib.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting.
 */
public class DateUtil {

    /**
     * Formats millis in the default time zone; characters other than ASCII letters in pattern,
     * such as Chinese text, are copied as they are.
     */
    public static String format(long millis, String pattern) {
        // A new formatter on each call, since SimpleDateFormat is not thread-safe and cannot be
        // shared without locking.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
