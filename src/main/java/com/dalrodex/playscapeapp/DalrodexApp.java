/*
 * Stores the application in a static field, then hands it once to the startup singleton.
 */
package com.dalrodex.playscapeapp;

import android.app.Application;
import android.content.Context;

public class DalrodexApp extends Application {
    public static Context context;

    @Override
    public void onCreate() {
        context = this;
    	DalrodexStartup.getInstance().onCreate(this);
    }
    
}
