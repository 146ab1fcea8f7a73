/*
 * Checks that TypeBuilder builds parameterized types Gson can read server replies with: a Result
 * whose payload is one Item, a Result whose payload is a list of Items, and the error raised when
 * a list reply is read with the single-object type.
 */
package com.teldetix.loveshare.common.reflect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.teldetix.loveshare.common.http.Result;

import java.lang.reflect.Type;
import java.util.List;

import org.junit.Test;

public class TypeBuilderTest {

    public static class Item {
        public String Name;
    }

    private static final String OBJECT_REPLY = "{\"Result\":{\"Name\":\"a\"},\"Status\":0,\"StatusMessage\":\"ok\",\"IsSuccess\":true}";
    private static final String LIST_REPLY = "{\"Result\":[{\"Name\":\"a\"},{\"Name\":\"b\"}],\"Status\":0,\"IsSuccess\":true}";

    private static Type objectType() {
        // Builds Result<Item>: Item becomes Result's only type argument.
        return TypeBuilder.newInstance(Result.class).addTypeParam(Item.class).build();
    }

    private static Type listType() {
        // Builds Result<List<Item>>: beginSubType makes List the argument of Result, Item becomes
        // List's argument, and endSubType returns to Result before build.
        return TypeBuilder.newInstance(Result.class)
                .beginSubType(List.class).addTypeParam(Item.class).endSubType()
                .build();
    }

    @Test
    public void readsObjectReply() {
        Result<Item> result = new Gson().fromJson(OBJECT_REPLY, objectType());
        assertTrue(result.IsSuccess);
        assertEquals("a", result.result.Name);
    }

    @Test
    public void readsListReply() {
        Result<List<Item>> result = new Gson().fromJson(LIST_REPLY, listType());
        // Both array elements arrive in order, so index 1 is the second one, "b".
        assertEquals(2, result.result.size());
        assertEquals("b", result.result.get(1).Name);
    }

    /**
     * ResultCallback tries the object form first and falls back to the list form on this error.
     */
    @Test(expected = JsonSyntaxException.class)
    public void listReplyIsNoObject() {
        // Here the payload is a JSON array, which Gson cannot read as a single Item, so it throws.
        new Gson().fromJson(LIST_REPLY, objectType());
    }
}
