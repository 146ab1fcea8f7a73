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
            return "https://service.example/api/";
        else
            return "https://service.example/api/";
    }

}
