package org.ralronia.lib.utils;

import java.util.Collection;
import java.util.Random;

/**
 * Small general helpers.
 */
public class Utils {

    /**
     * True for null or "".
     */
    public static boolean isEmpty(String str) {
        // Whitespace-only strings count as not empty.
        return str == null || str.length() == 0;
    }

    /**
     * True for null or a collection with no elements.
     */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * A random int in [0, n); n must be positive.
     */
    public static int random(int n) {
        // A new Random on each call; n of zero or less throws IllegalArgumentException.
        return new Random().nextInt(n);
    }
}
