/*
 * Stand-in for the remote logging library, which can't be had here: only the members the kit calls.
 * Each entry goes, as one line, to remote_logger.log in the app's files dir, which holds what the
 * logging server would get; nothing is uploaded. The install referrer is the one that the
 * INSTALL_REFERRER broadcast handed to ReferrerReceiver.
 */
package com.mominis.logger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

public class RemoteLogger {
    private static final String LOG_FILE_NAME = "remote_logger.log";
    private static final String REFERRER_KEY = "referrer";
    private static final RemoteLogger sRemoteLogger = new RemoteLogger();
    private static final Factory sFactory = new Factory();

    private static Context sContext;
    private static boolean sDebugMode;
    private static int sFileSizeLimitBytes;
    private static int sEntrySizeLimitBytes;

    public static class Factory {
        public RemoteLogger getRemoteLogger() {
            return sRemoteLogger;
        }
    }

    /**
     * Keeps the referrer of com.android.vending.INSTALL_REFERRER for getReferrer.
     */
    public static class ReferrerReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String referrer = intent.getStringExtra(REFERRER_KEY);
            if (referrer != null) {
                preferences(context).edit().putString(REFERRER_KEY, referrer).apply();
            }
        }
    }

    public static void init(Context context, String url, boolean debugMode, String campaignId,
                            String publishingKitVersion, String reporterId, int dumpSizeThresholdBytes,
                            int reserved, int fileSizeLimitBytes, int entrySizeLimitBytes) {
        sContext = context.getApplicationContext();
        sDebugMode = debugMode;
        sFileSizeLimitBytes = fileSizeLimitBytes;
        sEntrySizeLimitBytes = entrySizeLimitBytes;
    }

    public static Factory getFactory() {
        return sFactory;
    }

    /**
     * The install referrer, or "" until one came.
     */
    public static String getReferrer() {
        return preferences(sContext).getString(REFERRER_KEY, "");
    }

    public void logAnalytics(String format, Object... args) {
        log(Log.INFO, "analytics", String.format(Locale.US, format, args));
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("remote_logger", Context.MODE_PRIVATE);
    }

    /**
     * An entry is cut to the entry limit; none is written that would take the file past its limit.
     */
    public static synchronized void log(int priority, String tag, String message) {
        if (sDebugMode) {
            Log.println(priority, tag, message);
        }
        String entry = tag + ": " + message;
        if (entry.length() > sEntrySizeLimitBytes) {
            entry = entry.substring(0, sEntrySizeLimitBytes);
        }
        byte[] line = (entry + "\n").getBytes(StandardCharsets.UTF_8);
        File file = new File(sContext.getFilesDir(), LOG_FILE_NAME);
        if (file.length() + line.length > sFileSizeLimitBytes) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(file, true)) {
            out.write(line);
        } catch (IOException e) {
            Log.e("RemoteLogger", "Unable to write " + file, e);
        }
    }
}
