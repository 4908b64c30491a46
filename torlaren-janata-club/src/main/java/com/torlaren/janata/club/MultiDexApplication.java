/*
 * Installs multidex support when the application's base context is attached.
 */
package com.torlaren.janata.club;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

/**
 * Application that adds multidex support.
 */
public class MultiDexApplication extends Application {

    @Override protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // Must follow the superclass call, because installing multidex needs the base context
        // already attached.
        MultiDex.install(this);
    }
}
