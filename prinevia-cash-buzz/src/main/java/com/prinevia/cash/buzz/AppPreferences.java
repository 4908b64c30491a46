/*
 * Static helpers that read and write single values in one private SharedPreferences file named
 * after the app's package. The screens keep the login name and phone, the view and click counters
 * and the balance here, under string keys.
 */
package com.prinevia.cash.buzz;

import android.content.Context;
import android.content.SharedPreferences;

/* This class is use for save and get values of the app in SharedPreferences. A key never set reads "", 0 and 0f. */
public class AppPreferences {

    /**
     * The file is looked up again on every call rather than cached, so any Context works,
     * including the application context each screen passes in.
     */
    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static String getString(String key, Context context) {
        return preferences(context).getString(key, "");
    }

    /**
     * apply() updates the in-memory copy at once and writes to disk later, so a get right after a
     * set already sees the new value.
     */
    public static void setString(String key, String value, Context context) {
        preferences(context).edit().putString(key, value).apply();
    }

    public static int getInt(String key, Context context) {
        return preferences(context).getInt(key, 0);
    }

    public static void setInt(String key, int value, Context context) {
        preferences(context).edit().putInt(key, value).apply();
    }

    public static float getFloat(String key, Context context) {
        return preferences(context).getFloat(key, 0f);
    }

    public static void setFloat(String key, float value, Context context) {
        preferences(context).edit().putFloat(key, value).apply();
    }
}
