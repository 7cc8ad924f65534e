/*
 * Tests the push path. PushWooshReceiver, given an icon extra i and a JSON extra u, must add a
 * notification_displayed analytics line to remote_logger.log. PushWooshProxyActivity, given
 * PUSH_RECEIVE_EVENT JSON, must log notification_clicked, finish, and start an activity chosen by
 * the action field. The log file comes from the RemoteLogger stub, so the assertions read back the
 * lines it wrote. click nests the custom data as a JSON string inside the event, and open returns
 * the intent that was started, or null.
 */
package com.dalrodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.dalrodex.playscapeapp.DalrodexActivity;
import com.dalrodex.support.pushwoosh.PushWooshProxyActivity;
import com.dalrodex.support.pushwoosh.PushWooshReceiver;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * Percent-encoded referrer expected on store URLs; it ends in utm_content%3D3, which matches
     * the id 3 that click always sends.
     */
    private static final String REFERRER = "utm_source%3Ddalrodex_app_notification%26utm_campaign%3Dnotification"
            + "%26utm_medium%3Dnotification_PW%26utm_content%3D3";

    @Rule
    public StartupReset startupReset = new StartupReset();

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void receiverLogsDisplayedPush() throws Exception {
        receive("dalrodex_earth", "{\"action\":\"market\",\"id\":7,\"custom\":\"com.example.game\",\"package\":\"com.example.promo\"}");
        // The fields after the event name are package, icon, action and id, followed by PW.
        assertEquals("analytics: PS2/notification_displayed/com.example.promo/dalrodex_earth/market/7/PW", lastLogLine());
        receive("no_such_icon", "not json");
        // An unknown icon becomes default, and unparsable data gives an empty action, id 0 and the
        // kit's own package.
        assertEquals("analytics: PS2/notification_displayed/com.dalrodex.publishingkit/default//0/PW", lastLogLine());
        receive("dalrodex_earth", null);
        // Null custom data writes no line, so the count stays at the two lines above.
        assertEquals(2, logLines().size());
    }

    @Test
    public void proxyActivityLogsClickAndRoutes() throws Exception {
        Intent url = click("open_url", "https://example.com/news");
        assertEquals("analytics: PS2/notification_clicked/com.dalrodex.publishingkit/dalrodex_xmas/open_url/3/PW", lastLogLine());
        assertEquals(Intent.ACTION_VIEW, url.getAction());
        assertEquals("https://example.com/news", url.getDataString());
        // Text that is not an http or https URL falls back to launching DalrodexActivity.
        assertLaunchesThisApp(click("open_url", "example"));

        String query = "?id=com.example.game&referrer=" + REFERRER;
        // No activity handles market: yet, so getMarketUrl falls back to the web URL.
        assertEquals("https://play.google.com/store/apps/details" + query, click("market", "com.example.game").getDataString());
        ComponentName store = new ComponentName("com.example.store", "com.example.store.Store");
        ShadowPackageManager packageManager = shadowOf(app.getPackageManager());
        packageManager.addActivityIfNotPresent(store);
        IntentFilter market = new IntentFilter(Intent.ACTION_VIEW);
        market.addCategory(Intent.CATEGORY_DEFAULT);
        market.addDataScheme("market");
        packageManager.addIntentFilterForActivity(store, market);
        assertEquals("market://details" + query, click("market", "com.example.game").getDataString());

        // launch_game with this app's own package starts DalrodexActivity, while a package that is
        // not installed starts nothing.
        assertLaunchesThisApp(click("launch_game", app.getPackageName()));
        assertNull(click("launch_game", "com.example.missing"));

        // An unknown action starts nothing and logs one line under the proxy's tag.
        assertNull(click("dance", ""));
        assertEquals("PushWooshProxyActivity: Invalid action given to push woosh: dance", lastLogLine());

        // Unparsable event JSON still launches the app but logs no click line.
        int logged = logLines().size();
        assertLaunchesThisApp(open("not json"));
        assertEquals(logged, logLines().size());
    }

    private void receive(String icon, String customData) {
        app.sendBroadcast(new Intent(app, PushWooshReceiver.class).putExtra("i", icon).putExtra("u", customData));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent click(String action, String custom) throws Exception {
        JSONObject customData = new JSONObject().put("action", action).put("id", 3).put("custom", custom);
        // The event holds the icon under i and the custom data, serialized as a string, under u.
        return open(new JSONObject().put("u", customData.toString()).put("i", "dalrodex_xmas").toString());
    }

    /** Opens the proxy activity with the push extra, and gives the intent it started, or null. */
    private Intent open(String pushEvent) {
        Intent push = new Intent(app, PushWooshProxyActivity.class).putExtra("PUSH_RECEIVE_EVENT", pushEvent);
        Activity proxy = Robolectric.buildActivity(PushWooshProxyActivity.class, push).create().get();
        // The proxy must finish in onCreate whatever the outcome.
        assertTrue(proxy.isFinishing());
        return shadowOf(proxy).getNextStartedActivity();
    }

    private static void assertLaunchesThisApp(Intent intent) {
        // Only the class name of the explicit component is compared.
        assertEquals(DalrodexActivity.class.getName(), intent.getComponent().getClassName());
    }

    private List<String> logLines() throws Exception {
        return Files.readAllLines(new File(app.getFilesDir(), "remote_logger.log").toPath());
    }

    private String lastLogLine() throws Exception {
        List<String> lines = logLines();
        return lines.get(lines.size() - 1);
    }
}
