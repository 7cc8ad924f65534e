package com.dalrodex.support.pushwoosh;

import android.content.Context;

import com.dalrodex.playscapeapp.DalrodexConfig;

/**
 * A class that contains all information from the dashboard's custom data.
 */
class CustomPushData {
    /**
     * Set once by fromCustomDataJsonString and never changed afterwards.
     */
    private String mAction;
    private int mNotificationId;
    private String mCustom;
    private String mPromotedPackageName;

    /**
     * Only the factory below creates instances, so each object holds the values of a single parse.
     */
    private CustomPushData() {}

    /**
     * Returns a custom push data object from its logical components
     * @param context the context
     * @param customDataJsonString a string representing our JSON custom data
     * @return the custom push data object
     */
    public static CustomPushData fromCustomDataJsonString(Context context,
                                                          String customDataJsonString) {
        CustomPushData customPushData = new CustomPushData();
        // The static getters take no arguments and read what this parse stored, so they must
        // follow it. Parses running at once on other threads could mix values into one object.
        nativeParsePushData(customDataJsonString, context.getPackageName(),
                DalrodexConfig.getInstance().getReporterId());
        customPushData.mAction = nativeGetAction();
        customPushData.mNotificationId = nativeGetNotificationId();
        customPushData.mCustom = nativeGetCustom();
        customPushData.mPromotedPackageName = nativeGetPromotedPackageName();

        return customPushData;
    }

    String getAction() {
        return mAction;
    }

    String getCustom() {
        return mCustom;
    }

    int getNotificationId() {
        return mNotificationId;
    }

    String getPromotedPackageName() {
        return mPromotedPackageName;
    }

    //
    // Action checks
    //
    native boolean isOpenUrlAction();
    native boolean isMarketAction();
    native boolean isLaunchGameAction();

    //
    // Private JNI helpers
    //
    private static native void nativeParsePushData(String customDataJsonString,
                                                   String packageName,
                                                   String reporterId);
    private static native String nativeGetAction();
    private static native int nativeGetNotificationId();
    private static native String nativeGetCustom();
    private static native String nativeGetPromotedPackageName();
}
