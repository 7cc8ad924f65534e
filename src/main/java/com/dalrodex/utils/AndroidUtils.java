/*
 * Static helpers for Locale.US formatting, checking that external storage is mounted, validating
 * http/https URLs, and building a store-listing URL for a package and referrer, which prefers the
 * market scheme when an installed activity can resolve it.
 */
package com.dalrodex.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import java.util.Locale;

public class AndroidUtils {
    private static final String MARKET_URL = "market://details";
    private static final String WEB_MARKET_URL = "https://play.google.com/store/apps/details";

    /**
     * String.format in Locale.US, so numbers read the same on every device.
     */
    public static String usFormat(String format, Object... args) {
        return String.format(Locale.US, format, args);
    }

    /**
     * True only when the storage state equals MEDIA_MOUNTED exactly, so a read-only mount gives
     * false.
     */
    public static boolean hasSdCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * True for an http or https URL with a host; null, empty or other text is false.
     */
    public static boolean isValidURL(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                && !TextUtils.isEmpty(uri.getHost());
    }

    /**
     * The store app's market:// URL when an installed app handles it, else the store's web page.
     */
    public static String getMarketUrl(Context context, String packageName, String referrer) {
        // packageName and referrer are appended as given, without encoding: com.example.game with
        // referrer r gives ?id=com.example.game&referrer=r.
        String query = "?id=" + packageName + "&referrer=" + referrer;
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse(MARKET_URL + query));
        // Flags 0 asks for every matching activity, and any match means some installed app can
        // open the market link.
        if (!context.getPackageManager().queryIntentActivities(market, 0).isEmpty()) {
            return MARKET_URL + query;
        }
        return WEB_MARKET_URL + query;
    }
}
