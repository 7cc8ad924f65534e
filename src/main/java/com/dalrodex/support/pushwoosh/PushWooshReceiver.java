/*
 * Logs an analytics event when a push notification is displayed, using the broadcast's icon and
 * custom-data extras. Broadcasts without custom data are ignored. The custom data is parsed
 * through CustomPushData as in the click path, so displayed and clicked events report the same
 * fields.
 */
package com.dalrodex.support.pushwoosh;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mominis.logger.RemoteLogger;

/**
 * A receiver that logs displayed push events.
 */
public class PushWooshReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String notificationIcon = intent.getStringExtra(Common.ICON_KEY);
            String customDataJsonString = intent.getStringExtra(Common.CUSTOM_DATA_KEY);
            if (customDataJsonString != null) {
                // The icon is reported as "default" unless it names a drawable in this app's
                // resources.
                if (notificationIcon == null || !iconExists(context, notificationIcon)) {
                    notificationIcon = "default";
                }

                CustomPushData customPushData = CustomPushData.
                        fromCustomDataJsonString(context, customDataJsonString);
                RemoteLogger.getFactory().getRemoteLogger().logAnalytics(
                        "PS2/notification_displayed/%s/%s/%s/%d/PW",
                        customPushData.getPromotedPackageName(),
                        notificationIcon,
                        customPushData.getAction(),
                        customPushData.getNotificationId());
            }
        }
    }

    /**
     * getIdentifier returns 0 when this package has no drawable of that name; a name with no such
     * drawable is therefore logged as "default".
     */
    private boolean iconExists(Context context, String iconPath) {
        int drawable = context.getResources().getIdentifier(iconPath, "drawable", context.getPackageName());
        return drawable != 0;
    }
}
