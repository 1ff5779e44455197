/*
 * Keeps one default SharedPreferences for the whole process and wraps int and boolean reads and
 * writes in static helpers that catch every exception.
 */
package com.welveto.pianotilesgame;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class App extends Application {

    private static SharedPreferences prefs;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set once at process start. If a helper runs before this, the null prefs throws inside
        // its try: reads return defValue and writes are dropped after the trace prints.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
    }

    public static void putInt(String key, int value) {
        try {
            // apply() updates the in-memory map at once and writes to disk in the background, so a
            // getInt right after sees the new value.
            prefs.edit().putInt(key, value).apply();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void putBoolean(String key, boolean value) {
        try {
            prefs.edit().putBoolean(key, value).apply();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getInt(String key, int defValue) {
        try {
            return prefs.getInt(key, defValue);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return defValue;
    }

    public static boolean getBoolean(String key, boolean defValue) {
        try {
            return prefs.getBoolean(key, defValue);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return defValue;
    }

}
