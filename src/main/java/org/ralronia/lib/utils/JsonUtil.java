package org.ralronia.lib.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import org.ralronia.lib.log.Logger;

/**
 * JSON parsing with Gson; only fields marked @Expose are read.
 */
public class JsonUtil {

    private static final Gson GSON = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

    /**
     * Parses json into clazz; null for null, empty or malformed json, so callers treat null as a
     * failed answer.
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonParseException e) {
            // Only parse errors are caught; other exceptions reach the caller.
            Logger.e(e.getMessage());
            return null;
        }
    }
}
