/*
 * Calls ToStringConverterFactory directly to check three things. A String response body converts
 * to its exact text, and a String request becomes a body whose UTF-8 bytes read back unchanged. A
 * response of any other type gets a null converter, which in Retrofit means this factory declines
 * and the next one is tried.
 */
package com.velmerix.slmall.userapp.android.v2.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.lang.annotation.Annotation;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;
import org.junit.Test;
import retrofit2.Converter;

/**
 * IService calls return Call<String>: RequestCallBack gets the reply body as text. (The factory is
 * called directly: Retrofit's builder needs a running Android platform.)
 */
public class ToStringConverterFactoryTest {
    private final Annotation[] none = new Annotation[0];
    private final ToStringConverterFactory factory = new ToStringConverterFactory();

    @SuppressWarnings("unchecked")
    @Test
    public void bodiesAreText() throws Exception {
        // The non-ASCII character in Result checks that the text survives the declared UTF-8
        // charset in both directions.
        String json = "{\"IsSuccess\":true,\"Status\":0,\"Result\":\"车\"}";
        // The Retrofit argument is passed as null, so this test relies on the factory never using
        // it.
        Converter<ResponseBody, ?> in = factory.responseBodyConverter(String.class, none, null);
        assertEquals(json, in.convert(ResponseBody.create(MediaType.parse("application/json; charset=utf-8"), json)));

        Converter<String, RequestBody> out = (Converter<String, RequestBody>) factory.requestBodyConverter(String.class, none, none, null);
        Buffer sent = new Buffer();
        out.convert(json).writeTo(sent);
        assertEquals(json, sent.readUtf8());

        assertNull(factory.responseBodyConverter(Integer.class, none, null));
    }
}
