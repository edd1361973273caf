/*
 * Stores and reads simple values in one private SharedPreferences file, picking the typed accessor
 * from the runtime type of the value or of the default. put writes Boolean, Integer, Long and
 * Float natively and writes everything else as its toString text. get makes the same choice from
 * its default, so a key must be read with a default of the type it was written with.
 */
package com.jalritix.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences工具，值的类型跟随传入的值或默认值
 */
public class SpUtil {
    private static final String NAME = "etc95022_sp";

    private static SharedPreferences sp() {
        return AppContext.get().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Other types fall back to text: put("k", 2.5d) stores the string "2.5", and get("k",
            // 0d) returns that String.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply writes to disk in the background; get sees the new value at once.
        editor.apply();
    }

    public static void putObject(String key, Object value) {
        put(key, value);
    }

    public static Object get(String key, Object def) {
        SharedPreferences sp = sp();
        // If the stored value has another type than def, SharedPreferences throws
        // ClassCastException.
        if (def instanceof Boolean) return sp.getBoolean(key, (Boolean) def);
        if (def instanceof Integer) return sp.getInt(key, (Integer) def);
        if (def instanceof Long) return sp.getLong(key, (Long) def);
        if (def instanceof Float) return sp.getFloat(key, (Float) def);
        return sp.getString(key, def == null ? null : def.toString());
    }

    public static String getString(String key) {
        // A missing key gives the empty string rather than null.
        return sp().getString(key, "");
    }
}
