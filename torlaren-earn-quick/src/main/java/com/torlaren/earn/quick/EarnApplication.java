/*
 * Application subclass that enables multidex class loading as soon as its base context is
 * attached.
 */
package com.torlaren.earn.quick;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

public class EarnApplication extends Application {

    @Override
    protected void attachBaseContext(Context context) {

        super.attachBaseContext(context);
        // Runs after super because installing secondary dex files needs the attached base context.
        MultiDex.install(this);
    }
}
