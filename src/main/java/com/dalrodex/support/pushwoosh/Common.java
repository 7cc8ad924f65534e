package com.dalrodex.support.pushwoosh;

/**
 * Common definitions that will be used on all classes.
 */
final class Common {
    /**
     * Read as JSON fields by the proxy activity and as intent extras by the receiver.
     */
    static final String ICON_KEY = "i"; // An icon, as given by the dashboard, even if it doesn't exist
    static final String CUSTOM_DATA_KEY = "u"; // The custom data given by the dashboard
}
