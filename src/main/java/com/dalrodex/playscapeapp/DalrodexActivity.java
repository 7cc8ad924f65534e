/*
 * Forwards every lifecycle callback of the launcher activity to the object that
 * Dalrodex.getActivityLifeCycle returns for it. For create, start, new intent, save state,
 * activity result and resume, the framework's super method runs first and the kit is told
 * afterwards. For pause, stop and destroy, the kit runs first and super runs last. The kit object
 * is looked up again on each call instead of being kept in a field, and LaunchReportTest asserts
 * that two activities get the same object.
 */
package com.dalrodex.playscapeapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dalrodex.publishingkit.Dalrodex;

/**
 * The app's launcher activity: it forwards each lifecycle call to the kit.
 */
public class DalrodexActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Dalrodex.getActivityLifeCycle(this).onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Dalrodex.getActivityLifeCycle(this).onStart();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Dalrodex.getActivityLifeCycle(this).onNewIntent(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Dalrodex.getActivityLifeCycle(this).onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Dalrodex.getActivityLifeCycle(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Dalrodex.getActivityLifeCycle(this).onResume();
    }

    @Override
    protected void onPause() {
        // Teardown calls reach the kit before super, the reverse of the order used for the
        // start-up calls above.
        Dalrodex.getActivityLifeCycle(this).onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        Dalrodex.getActivityLifeCycle(this).onStop();
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // A true result means the kit handled the back press, so the default behaviour runs only
        // on false.
        if (!Dalrodex.getActivityLifeCycle(this).onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        Dalrodex.getActivityLifeCycle(this).onDestroy();
        super.onDestroy();
    }
}
