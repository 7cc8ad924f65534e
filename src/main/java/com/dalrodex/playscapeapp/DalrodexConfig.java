/*
 * Reads string resources of the app's own package by name and turns them into typed settings for
 * the startup code. The one shared instance gets the context through setContext, which must run
 * before any getter, because every getter goes through readFromConfig and dereferences that
 * context. Each getter looks its key up again on every call, since nothing is cached. Numeric
 * getters parse with Integer.valueOf and the debug flag with Boolean.valueOf.
 */
package com.dalrodex.playscapeapp;

import android.content.Context;

public class DalrodexConfig {
    private final static DalrodexConfig sInstance = new DalrodexConfig();
    /**
     * Null until setContext runs.
     */
    private Context                      mContext;

    DalrodexConfig() {

    }

    void setContext(Context context) {
        // Keeps the application context derived from the argument, not the argument itself.
        mContext = context.getApplicationContext();
    }

    public static DalrodexConfig getInstance() {
        return sInstance;
    }

    public String getRemoteLoggerUrl() {
        return readFromConfig("dalrodex_remote_logger_url");
    }

    public String getRemoteLoggerCampaignId() {
        return readFromConfig("dalrodex_remote_logger_campaign_id");
    }

    public int getRemoteLoggerDumpSizeThresholdBytes() {
        String val = readFromConfig("dalrodex_remote_logger_dump_size_threshold_bytes");
        // A value that is not a decimal int, such as "4k", throws NumberFormatException here, and
        // the same holds for the other int getters.
        return Integer.valueOf(val);
    }

    public int getRemoteLoggerEntrySizeLimitBytes() {
        String val = readFromConfig("dalrodex_remote_logger_entry_size_limit_bytes");
        return Integer.valueOf(val);
    }

    public int getRemoteLoggerFileSizeLimitBytes() {
        String val = readFromConfig("dalrodex_remote_logger_file_size_limit_bytes");
        return Integer.valueOf(val);
    }

    public boolean getDebugMode() {
        String val = readFromConfig("dalrodex_debug_mode");
        // Only "true" in any letter case gives true; any other text, such as "1" or "yes", gives
        // false.
        return Boolean.valueOf(val);
    }

    public String getReporterId() {
        return readFromConfig("dalrodex_reporter_id");
    }

    public String getPublishingKitVersion() {
        return readFromConfig("dalrodex_publishing_kit_version");
    }

    public int getIsAliveServiceRescheduleDelaySeconds() {
        String val = readFromConfig("dalrodex_is_alive_service_reschedule_delay_seconds");
        return Integer.valueOf(val);
    }

    public String getPushWooshId() {
        return readFromConfig("dalrodex_pushwoosh_id");
    }

    public String getGoogleSenderId() {
        return readFromConfig("dalrodex_google_sender_id");
    }

    public String getChartboostAppId() {
        return readFromConfig("dalrodex_chartboost_app_id");
    }

    public String getChartboostAppSignature() {
        return readFromConfig("dalrodex_chartboost_app_signature");
    }

    /**
     * A "user_" entry overrides the default, e.g. "user_dalrodex_debug_mode" wins over
     * "dalrodex_debug_mode". getIdentifier returns 0 when no resource exists, so a key missing
     * under both names throws.
     */
    private String readFromConfig(String key) {
        //first lookup value in user_config
        int id = mContext.getResources().getIdentifier("user_" + key, "string", mContext.getPackageName());
        if (id == 0) {
            //not found, now just lookup dalrodex_config
            id = mContext.getResources().getIdentifier(key, "string", mContext.getPackageName());
        }
        if (id == 0) {
            throw new IllegalArgumentException("Unable to get " + key + " from dalrodex_config");
        } else {
            return mContext.getString(id);
        }
    }

}
