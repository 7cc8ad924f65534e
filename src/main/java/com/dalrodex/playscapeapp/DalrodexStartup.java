/*
 * Runs the one-time startup sequence: it points the settings reader at the app, passes storage
 * paths and a reporter id to native code, turns on debug logging when configured, starts the
 * remote logger, and last runs an optional engine callback found by class name. The order matters,
 * because the settings reader needs its context before any value is read, and mDebugMode must be
 * read before logging is enabled and before RemoteLogger.init receives it. The native libraries
 * load on first use of the class.
 */
package com.dalrodex.playscapeapp;

import android.app.Application;

import com.mominis.logger.RemoteLogger;
import com.dalrodex.utils.L;

import java.io.File;
import java.io.IOException;

public class DalrodexStartup {
    private static final String       L_TAG                         = "Dalrodex-Log";

    private static final String       ENGINE_STARTUP_CLASS_NAME     = "com.dalrodex.playscapeapp.EngineStartupCallback";

    private static final String       BUNDLED_META_DATA_REPORTER_ID = "DALRODEX_REPORTER_ID";

    private DalrodexConfig           mDalrodexConfig;

    private final static DalrodexStartup sInstance = new DalrodexStartup();
    private boolean                   mDebugMode;

    private boolean mOnCreateInvoked = false;

    static {
        // Runs on first use of the class, before any native method here can be called;
        // gnustl_shared is loaded ahead of dalrodex_pubkit.
        System.loadLibrary("gnustl_shared");
        // If either library cannot load, class initialization fails with UnsatisfiedLinkError and
        // getInstance cannot be used.
        System.loadLibrary("dalrodex_pubkit");
    }

    public interface StartupCallback {
        void onCreate(Application context);
    }

    DalrodexStartup() {
    }

    public static DalrodexStartup getInstance() {
        return sInstance;
    }

    public void onCreate(Application context) {
        if (mOnCreateInvoked) {
            throw new IllegalStateException("onCreate() cannot be alled twice");
        }
        // Set before any setup step, so a second call throws even when the first one failed
        // partway.
        mOnCreateInvoked = true;

        mDalrodexConfig = DalrodexConfig.getInstance();
        mDalrodexConfig.setContext(context);

        initJni(context);
        mDebugMode = mDalrodexConfig.getDebugMode();

        if (mDebugMode) {
            L.enable(L_TAG);
        }

        initRemoteLogger(context);
        callStartupCallback(context);
    }

    private void callStartupCallback(Application context) {
        try {
            // A missing class is the normal case and is only logged. A class that does not
            // implement StartupCallback throws ClassCastException out of onCreate, and so does any
            // runtime exception from the callback itself.
            Class<?> clazz = Class.forName(ENGINE_STARTUP_CLASS_NAME);
            try {
                StartupCallback startupCallback = (StartupCallback) clazz.newInstance();
                if (L.isEnabled()) {
                    L.d("Executing engine callback...");
                }
                startupCallback.onCreate(context);
                if (L.isEnabled()) {
                    L.d("Executing engine finished...");
                }
            } catch (InstantiationException e) {
                if (L.isEnabled()) {
                    L.e(e, "Failed instansiating engine callback.");
                }
            } catch (IllegalAccessException e) {
                if (L.isEnabled()) {
                    L.e(e, "Failed invoking engine callback.");
                }
            }
        } catch (ClassNotFoundException e) {
            if (L.isEnabled()) {
                L.d("Engine callback NOT found, continuing as usual...");
            }
        }
    }

    private void initJni(Application context) {
        String privateFilesPath = context.getFilesDir().getAbsolutePath();
        setPrivateFilesPath(privateFilesPath);

        File publicFilesPath = context.getExternalFilesDir(null);
        // Stays empty when getExternalFilesDir returned null or the probe file could not be
        // created.
        String publicPath = "";

        // the external path is only used if a test file can be written there
        if (null != publicFilesPath) {
            File testFile = new File(publicFilesPath, "test_file" + System.currentTimeMillis() + "___.tmp");
            try {
                testFile.createNewFile();
            } catch (IOException e) {
                // not writable, the public path stays empty
            }
            if (null != testFile && testFile.exists()) {
                publicPath = publicFilesPath.getAbsolutePath();
                testFile.delete();
            }
        }

        setPublicFilesPath(publicPath);
        // getReporterId throws IllegalArgumentException if no reporter id resource exists, which
        // aborts onCreate before the remote logger starts.
        initReport(mDalrodexConfig.getReporterId());
    }

    private void initRemoteLogger(Application context) {
        RemoteLogger.init(context, mDalrodexConfig.getRemoteLoggerUrl(), mDebugMode,
                mDalrodexConfig.getRemoteLoggerCampaignId(),
                mDalrodexConfig.getPublishingKitVersion(),
                mDalrodexConfig.getReporterId(),
                mDalrodexConfig.getRemoteLoggerDumpSizeThresholdBytes(),
                -1,
                mDalrodexConfig.getRemoteLoggerFileSizeLimitBytes(),
                mDalrodexConfig.getRemoteLoggerEntrySizeLimitBytes());
    }

    /**
     * These are native, and their code comes from the libraries loaded in the static block.
     */
    private native void setPrivateFilesPath(String privatePath);

    private native void setPublicFilesPath(String publicPath);

    private native void initReport(String reporterId);
}
