/*
 * Stores and reads values in the app's private preference file. put chooses int, boolean or string
 * storage by the value's runtime type. get chooses the reader by the default's type, so a key must
 * always be read with a default of the type it was stored with.
 */
package com.app.lths.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept in one preference file; each is read back by the type of its default.
 */
public class SPUtils {

    private static final String FILE_NAME = "lths";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(context).edit();
        // Only Integer and Boolean keep their type; anything else is stored as text, so 1.5f
        // becomes "1.5" and null becomes "null".
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        // apply writes in the background, and a get straight after sees the new value in memory.
        editor.apply();
    }

    /**
     * The default's type picks the reader: after put(ctx, ISVIP, 1), get(ctx, ISVIP, 0) returns 1,
     * while a String default would make the preferences throw on the type mismatch.
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = sp(context);
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        }
        // A null default falls through to the string reader.
        return sp.getString(key, (String) defaultObject);
    }

    public static void remove(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }
}
