/*
 * Static helpers over the private "share_data" preferences file. Each call looks the file up again
 * by name, and writes go through apply(), which saves to disk asynchronously.
 */
package com.tellara.lingqianzaixian.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's kept values, all in one preferences file.
 */
public class SharedPrefUtil {

    private static final String FILE_NAME = "share_data";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static Object getValue(Context context, String key, Object defaultValue) {
        // Reading through getAll() returns the stored object with its own type, so callers cast
        // it; a missing key yields defaultValue.
        Object value = preferences(context).getAll().get(key);
        return value == null ? defaultValue : value;
    }

    /**
     * A null value removes the key.
     */
    public static void setValue(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }

    public static void clear(Context context) {
        preferences(context).edit().clear().apply();
    }
}
