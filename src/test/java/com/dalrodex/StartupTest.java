/*
 * Checks what application start-up leaves behind and how DalrodexConfig resolves its settings. The
 * first test expects start-up to have set DalrodexApp.context, enabled L, logged a missing engine
 * callback under Dalrodex-Log, and initialized RemoteLogger so that entries reach
 * remote_logger.log; a second onCreate must throw. The second test checks config values against
 * resource defaults, and checks that every id in the kit's R class matches the id the app
 * resources give for the same name.
 */
package com.dalrodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Log;

import com.dalrodex.playscapeapp.DalrodexApp;
import com.dalrodex.playscapeapp.DalrodexConfig;
import com.dalrodex.publishingkit.R;
import com.dalrodex.utils.L;
import com.mominis.logger.RemoteLogger;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    @Rule
    public StartupReset startupReset = new StartupReset();

    @Test
    public void startsOnceWithDebugLogAndRemoteLogger() throws Exception {
        DalrodexApp app = (DalrodexApp) RuntimeEnvironment.getApplication();
        assertSame(app, DalrodexApp.context);
        assertTrue(L.isEnabled());
        assertTrue(ShadowLog.getLogsForTag("Dalrodex-Log").stream()
                .anyMatch(log -> log.msg.startsWith("Engine callback NOT found")));

        RemoteLogger.log(Log.INFO, "StartupTest", "started");
        File log = new File(app.getFilesDir(), "remote_logger.log");
        // The exact match also proves that start-up itself wrote nothing to the remote log.
        assertEquals("StartupTest: started\n", new String(Files.readAllBytes(log.toPath())));

        // The once-per-process guard makes a repeated onCreate throw; StartupReset clears the
        // guard afterwards.
        assertThrows(IllegalStateException.class, app::onCreate);
    }

    @Test
    public void settingsReadUserOverridesThenDefaults() throws Exception {
        DalrodexConfig config = DalrodexConfig.getInstance();
        Context app = RuntimeEnvironment.getApplication();
        assertEquals("false", app.getString(R.string.dalrodex_debug_mode));
        // The resource says false while the config returns true, so a user override wins over the
        // resource default.
        assertTrue(config.getDebugMode());
        assertEquals("dalrodex_app", config.getReporterId());
        assertEquals(app.getString(R.string.dalrodex_remote_logger_url), config.getRemoteLoggerUrl());
        assertEquals(1024, config.getRemoteLoggerEntrySizeLimitBytes());
        assertEquals(3600, config.getIsAliveServiceRescheduleDelaySeconds());

        // For each nested R class, such as string, every constant must equal the runtime lookup by
        // field name, with the nested class name as the resource type.
        for (Class<?> type : R.class.getClasses()) {
            for (Field id : type.getFields()) {
                assertEquals(id.getName(), id.getInt(null), app.getResources()
                        .getIdentifier(id.getName(), type.getSimpleName(), app.getPackageName()));
            }
        }
    }
}
