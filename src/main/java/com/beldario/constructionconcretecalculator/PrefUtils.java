/*
 * Keeps settings as strings in one private shared-preferences file. The Double overloads go
 * through the String ones: a value is written with toString and read back with Double.valueOf.
 */
package com.beldario.constructionconcretecalculator;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Saved settings. The keys are the strings MainActivity passes (see PrefKeys); a key never saved
 * gives the caller's default.
 */
public class PrefUtils {
    private static final String PREFS_NAME = "settings";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void saveToPrefs(Context context, String key, String value) {
        // apply makes the new value readable from these preferences at once and writes it to disk
        // in the background.
        prefs(context).edit().putString(key, value).apply();
    }

    public static void saveToPrefs(Context context, String key, Double value) {
        // A null value throws NullPointerException here, before anything is written.
        saveToPrefs(context, key, value.toString());
    }

    public static String getFromPrefs(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    public static Double getFromPrefs(Context context, String key, Double defaultValue) {
        String value = prefs(context).getString(key, null);
        // The default is used only when the key is absent. A stored string that is not a number
        // makes Double.valueOf throw NumberFormatException.
        return value == null ? defaultValue : Double.valueOf(value);
    }
}
