/*
 * Keeps one shared Gson object that init creates. getInstance returns null until init has run, and
 * later init calls keep the first instance.
 */
package com.velmerix.slmall.userapp.android.v2.http.gson;

import com.google.gson.Gson;

public class GsonUtil {

    private static GsonUtil mInstance;
    private Gson mGson;

    private GsonUtil() {
        mGson = new Gson();
    }

    public static void init() {
        if (mInstance == null)
            mInstance = new GsonUtil();
    }

    public static GsonUtil getInstance() {
        return mInstance;
    }

    public Gson getGson() {
        return mGson;
    }
}
