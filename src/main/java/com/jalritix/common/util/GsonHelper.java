/*
 * Parses JSON into a class with one shared Gson instance.
 */
package com.jalritix.common.util;

import com.google.gson.Gson;

/**
 * Gson解析
 */
public class GsonHelper {
    private static final Gson GSON = new Gson();

    public static <T> T toType(String json, Class<T> c) {
        return GSON.fromJson(json, c);
    }
}
