package com.go.cash.buzz;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

/* This class is using for multidex of APK. */
public class App extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
}
