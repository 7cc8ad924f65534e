/*
 * Drives DalrodexActivity through Robolectric and checks the launch_report file that the kit
 * writes in the external files dir. An install-referrer broadcast is sent first, so the referrer
 * is stored before any report line is written. Lines are compared without their leading time, and
 * the StartupReset rule clears the start-up guard after the test.
 */
package com.dalrodex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.dalrodex.playscapeapp.DalrodexActivity;
import com.dalrodex.publishingkit.Dalrodex;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LaunchReportTest {
    @Rule
    public StartupReset startupReset = new StartupReset();

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void launcherActivityReportsCreateResumePauseWithReferrer() throws Exception {
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=ad"));
        // Broadcasts are delivered on the main looper, so without idling the receiver would not
        // have run before create.
        shadowOf(Looper.getMainLooper()).idle();

        ActivityController<DalrodexActivity> launch = Robolectric.buildActivity(DalrodexActivity.class);
        launch.create().resume().pause();
        // Each lifecycle call adds one line that starts with the reporter id; the create line
        // carries SD=0 because storage is not mounted by default, then the referrer.
        assertArrayEquals(new String[] {"dalrodex_app create SD=0/utm_source=ad", "dalrodex_app resume",
                "dalrodex_app pause"}, reportLines());

        // Mounting storage makes hasSdCard true, so the second activity's create line, the fourth
        // line in the file, ends in SD=1.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        DalrodexActivity second = Robolectric.buildActivity(DalrodexActivity.class).create().get();
        assertTrue(reportLines()[3].endsWith(" create SD=1/utm_source=ad"));
        // Both activities must get the very same lifecycle object from the kit.
        assertSame(Dalrodex.getActivityLifeCycle(launch.get()), Dalrodex.getActivityLifeCycle(second));
    }

    /** The lines of launch_report without their leading time. */
    private String[] reportLines() throws Exception {
        List<String> lines = Files.readAllLines(new File(app.getExternalFilesDir(null), "launch_report").toPath());
        // Keeps everything after the first space; a line with no space stays whole because indexOf
        // gives -1, and -1 + 1 is 0.
        return lines.stream().map(line -> line.substring(line.indexOf(' ') + 1)).toArray(String[]::new);
    }
}
