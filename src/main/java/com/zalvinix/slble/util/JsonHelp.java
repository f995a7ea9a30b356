/*
 * Converts between JSON text and Java objects through one shared Gson instance, and checks whether
 * a string parses as a JSON object or array.
 */
package com.zalvinix.slble.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;

import org.apache.commons.lang3.StringUtils;

public class JsonHelp {


    private static Gson gson = new GsonBuilder().create();


    public static <T> T json2Bean(String json, Class<T> clas) {
        return gson.fromJson(json, clas);
    }

    public static <T> T json2Bean(String json, Type type) {

        return gson.fromJson(json, type);
    }

    public static String toJson(Object object) {


        return gson.toJson(object);
    }

    public static boolean isBadJson(String json) {
        return !isGoodJson(json);
    }

    /**
     * Null or empty input returns false, and so does malformed text. Text that parses to a
     * primitive or a JSON null, such as "42", also returns false, because only objects and arrays
     * count.
     */
    public static boolean isGoodJson(String json) {
        if (StringUtils.isEmpty(json)) {
            return false;
        }
        JsonElement element;
        try {
            element = JsonParser.parseString(json);
        } catch (JsonParseException e) {
            // malformed input is simply not good json
            return false;
        }
        return element.isJsonObject() || element.isJsonArray();

    }

}
