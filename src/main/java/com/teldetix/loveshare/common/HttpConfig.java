package com.teldetix.loveshare.common;

import com.velmerix.slmall.userapp.android.BuildConfig;

/**
 * Http 请求相关配置
 */
@Deprecated
public final class HttpConfig {

    /**
     * The returned base path ends with a slash, so callers append relative endpoints to it.
     */
    public static String getBasePath() {

        if (BuildConfig.STABLE_SERVER)
            return follow("https://service.example/api/");
        else
            return follow("https://service.example/api/");
    }

    /**
     * The setting "api.base" (a base URL such as http://127.0.0.1:8089/, set by the tests and the start command)
     * takes the place of the given URL's host; without it the given URL stays.
     */
    public static String follow(String url) {
        String base = System.getProperty("api.base");
        return base == null ? url : url.replaceFirst("^\\w+://[^/]+/", base);
    }

}
