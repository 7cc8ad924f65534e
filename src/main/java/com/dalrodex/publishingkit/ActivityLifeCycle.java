/*
 * Declares the activity lifecycle callbacks a host activity forwards to the publishing kit, one
 * method per activity event, with onBackPressed reporting whether it handled the key.
 */
package com.dalrodex.publishingkit;

import android.content.Intent;
import android.os.Bundle;

public interface ActivityLifeCycle {

	public void onCreate(Bundle savedInstanceState);

	public void onStart();

	public void onNewIntent(Intent intent);

	public void onSaveInstanceState(Bundle outState);

	public void onActivityResult(int requestCode, int resultCode, Intent data);

	public void onResume();

	public void onPause();

	public void onStop();

	/**
	 * @return <code>true</code> if the back press was consumed, otherwise - <code>false</code>.
	 */  
	public boolean onBackPressed();

	public void onDestroy();

}
