/*
 * Turns a JSON response body into a Result envelope whose result field is typed by a caller-given
 * class, either as one object or as a list. Each method describes the generic type with
 * TypeBuilder and hands it to a fresh Gson, so no state is shared between calls.
 */
package com.teldetix.loveshare.common.http;

import com.google.gson.Gson;
import com.teldetix.loveshare.common.reflect.TypeBuilder;

import java.io.Reader;
import java.lang.reflect.Type;
import java.util.List;

@Deprecated
public class GsonUtils {

    /**
     * Gson reads from the Reader but leaves closing it to the caller, and malformed JSON throws
     * JsonSyntaxException.
     */
    public static <T> Result<T> fromJsonObject(Reader json,Class<T> clazz) {
        Type type = TypeBuilder.newInstance(Result.class)
                .addTypeParam(clazz)
                .build();
        return new Gson().fromJson(json, type);
    }
    /**
     * A null or empty string yields null rather than a Result.
     */
    public static <T> Result<T> fromJsonObject(String json,Class<T> clazz) {
        Type type = TypeBuilder.newInstance(Result.class)
                .addTypeParam(clazz)
                .build();
        return new Gson().fromJson(json, type);
    }
    public static <T> Result<List<T>> fromJsonArray(Reader json,Class<T> clazz) {
        // The begin/end pair nests List of clazz as Result's type argument, so each array element
        // is built as clazz.
        Type type = TypeBuilder.newInstance(Result.class)
                .beginSubType(List.class)
                .addTypeParam(clazz)
                .endSubType()
                .build();
        return new Gson().fromJson(json, type);
    }
    public static <T> Result<List<T>> fromJsonArray(String json,Class<T> clazz) {
        Type type = TypeBuilder.newInstance(Result.class)
                .beginSubType(List.class)
                .addTypeParam(clazz)
                .endSubType()
                .build();
        return new Gson().fromJson(json, type);
    }
}
