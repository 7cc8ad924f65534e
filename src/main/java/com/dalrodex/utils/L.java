/*
 * Static debug logger: the tag set by enable marks it as enabled and goes on every line, and
 * messages are formatted in Locale.US.
 */
package com.dalrodex.utils;

import android.util.Log;

/**
 * Debug log, silent until enabled with the tag that its lines then carry.
 */
public class L {
    private static String sTag;

    public static void enable(String tag) {
        sTag = tag;
    }

    public static boolean isEnabled() {
        return sTag != null;
    }

    public static void d(String format, Object... args) {
        Log.d(sTag, AndroidUtils.usFormat(format, args));
    }

    public static void e(Throwable throwable, String format, Object... args) {
        Log.e(sTag, AndroidUtils.usFormat(format, args), throwable);
    }
}
