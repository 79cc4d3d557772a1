/*
 * Thin Gson wrappers. Each call uses a new Gson with default settings, so this package's custom
 * adapters are not applied.
 */
package com.brabevex.connectionlayer.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class JsonUtils {
    
    public static <T> T fromJson(String json, Type type) {
        Gson gson = new Gson();
        return gson.fromJson(json, type);
    }
    
    public static String toJson(Object msg) {
        Gson gson = new Gson();
        return gson.toJson(msg);
    }
    
    /**
     * Builds a generic type, such as a List of one element class, for fromJson.
     */
    public static Type getParameterizedType(Type listType, Type... messageType) {
        return TypeToken.getParameterized(listType, messageType).getType();
    }
}
