/*
 * Wraps Gson parsing of a json string into a given class, turning a parse error into a null
 * result.
 */
package com.jin.rainbow.utils.gson;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class GSONUtil<T> {

    /**
     * Reads json into a clazz, or gives null when json is not readable as one.
     */
    public T JsonStrToObject(String json, Class<T> clazz) {
        try {
            return new Gson().fromJson(json, clazz);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
