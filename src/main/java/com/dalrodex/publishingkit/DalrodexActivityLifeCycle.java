/*
 * Default lifecycle handler that forwards create, resume and pause events to native
 * launch-reporter functions and ignores the other callbacks. On create it passes a referrer string
 * that records whether an SD card is present.
 */
package com.dalrodex.publishingkit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.mominis.logger.RemoteLogger;
import com.dalrodex.utils.AndroidUtils;

public class DalrodexActivityLifeCycle implements ActivityLifeCycle {
	
	private Activity mActivity;

	DalrodexActivityLifeCycle(Activity activity){
		mActivity = activity;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		String referrer = RemoteLogger.getReferrer();
		// For example, with an SD card and a referrer of abc, the native side receives SD=1/abc.
		referrer = AndroidUtils.usFormat("SD=%s/%s",
				AndroidUtils.hasSdCard() ? "1" : "0",
				referrer);
		launchReporter_onCreate(referrer);
	}

	@Override
	public void onDestroy() {
		// NO-OP
	}

	@Override
	public void onResume() {
		launchReporter_onResume();
	}

	@Override
	public void onPause() {
		launchReporter_onPause();
	}

	@Override
	public void onStart() {
		// NO-OP
	}

	@Override
	public void onStop() {
		// NO-OP
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// NO-OP
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// NO-OP
	}

	@Override
	public void onNewIntent(Intent intent) {
		// NO-OP
	}

	@Override
	public boolean onBackPressed() {
		// Returns false, so the back press is never reported as consumed.
		return false;
	}

	protected Activity getActivity() {
		return mActivity;
	}

	private native void launchReporter_onCreate(String initialReferrer);
	private native void launchReporter_onResume();
	private native void launchReporter_onPause();
}
