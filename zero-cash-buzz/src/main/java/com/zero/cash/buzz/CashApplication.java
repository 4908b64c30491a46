/*
 * Enables MultiDex class loading when the app process starts.
 */
package com.zero.cash.buzz;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

public class CashApplication extends Application{

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Placed after super, which sets the base context.
        MultiDex.install(this);
    }
}
