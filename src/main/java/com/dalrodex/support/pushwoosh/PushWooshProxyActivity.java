/*
 * Handles a tap on a push notification. It reads the push payload JSON from the launching intent,
 * builds a CustomPushData from its custom-data field, and logs a click analytics event. It then
 * routes to a URL, a store page or a game, and closes itself. If the payload does not parse as
 * JSON, the app's own launch activity starts instead. routeActions relies on mCustomPushData
 * having been set in onCreate first.
 */
package com.dalrodex.support.pushwoosh;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.mominis.logger.RemoteLogger;
import com.dalrodex.playscapeapp.DalrodexConfig;
import com.dalrodex.utils.AndroidUtils;
import com.dalrodex.utils.L;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An activity that receives the push event, and handles it. It handles package and url events by parsing the given
 * JSON and starting the correct activity.
 * <p/>
 * If the push event is not properly formatted by its JSON string, we will just launch this app's launch activity.
 */
public class PushWooshProxyActivity extends Activity {
    /**
     * Intent extra that carries the whole push payload as one JSON string.
     */
    private static final String PUSH_BUNDLED_EXTRA_KEY = "PUSH_RECEIVE_EVENT";

    /**
     * Set only in onCreate when the payload parses; routeActions reads it without a null check.
     */
    private CustomPushData mCustomPushData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        String pushReceivedEvent = intent.getStringExtra(PUSH_BUNDLED_EXTRA_KEY);
        JSONObject jsonObject = null;
        // A JSONException leaves jsonObject null, which selects the launch-activity fallback
        // below.
        try {
            jsonObject = new JSONObject(pushReceivedEvent);
        } catch (JSONException e) {
        }
        if (jsonObject != null) {
            String customDataJsonString = jsonObject.optString(Common.CUSTOM_DATA_KEY);
            // optString returns "" for a missing key, so an absent icon is logged as "default".
            String notificationIcon = jsonObject.optString(Common.ICON_KEY);
            mCustomPushData = CustomPushData.fromCustomDataJsonString(this, customDataJsonString);
            RemoteLogger.getFactory().getRemoteLogger().logAnalytics(
                    "PS2/notification_clicked/%s/%s/%s/%d/PW",
                    mCustomPushData.getPromotedPackageName(),
                    "".equals(notificationIcon) ? "default" : notificationIcon,
                    mCustomPushData.getAction(),
                    mCustomPushData.getNotificationId());

            // Route the activity
            routeActions();
        } else {
            startActivity(getPackageManager().getLaunchIntentForPackage(getPackageName()));
        }

        // Runs on every branch, so this activity, which shows nothing itself, closes right after
        // routing.
        finish();
    }

    private void routeActions() {
        Intent intent = null;

        // The three action checks run in order, and the first match decides the intent.
        if (mCustomPushData.isOpenUrlAction()) {
            String customData = mCustomPushData.getCustom();
            if (AndroidUtils.isValidURL(customData)) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(customData));
            } else {
                // A custom value that is not a valid URL falls back to this app's own launch
                // activity.
                intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            }
        } else if (mCustomPushData.isMarketAction()) {
            // Creating the referrer string for the market url.
            String dalrodex = "utm_source=" + DalrodexConfig.getInstance().getReporterId() + "_notification&utm_campaign=notification";
            String medium = "&utm_medium=notification_PW";
            String content = "&utm_content=" + mCustomPushData.getNotificationId();
            // With reporter id r1 and notification id 7, the string is
            // "utm_source=r1_notification&utm_campaign=notification&utm_medium=notification_PW&utm_content=7";
            // encoding turns & and = into %26 and %3D, so it travels as a single referrer value.
            String referrerString = URLEncoder.encode(dalrodex + medium + content);
            String customData = mCustomPushData.getCustom();
            String marketUrl = AndroidUtils.getMarketUrl(this, customData, referrerString);
            if (L.isEnabled()) {
                L.d("Market action will be launched with the following url: %s", marketUrl);
            }
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl));
        } else if (mCustomPushData.isLaunchGameAction()) {
            // getLaunchIntentForPackage returns null when that package is not installed, so
            // nothing is started.
            intent = getPackageManager().getLaunchIntentForPackage(mCustomPushData.getCustom());
        } else {
            // An unknown action is only logged, and intent stays null.
            RemoteLogger.log(android.util.Log.INFO, getClass().getSimpleName(),
                    "Invalid action given to push woosh: " + mCustomPushData.getAction());
        }

        if (intent != null) {
            startActivity(intent);
        }
    }

}
