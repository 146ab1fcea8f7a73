/*
 * Base request callback that parses each string response into a Result for mClazz, trying the
 * single-object shape first and the list shape second. It routes the outcome to the two abstract
 * hooks. After each request it passes the Date header on for clock sync. After each success it
 * copies the cookies stored for the base path into LoginTokenUtils. A shared default EventBus lets
 * subclasses post results.
 */
package com.teldetix.loveshare.common.http.callback;

import com.teldetix.loveshare.common.HttpConfig;
import com.teldetix.loveshare.common.http.GsonUtils;
import com.teldetix.loveshare.common.http.Result;
import com.teldetix.loveshare.common.utils.CSTimeUtils;
import com.teldetix.loveshare.common.utils.LoginTokenUtils;

import java.net.HttpCookie;
import java.net.URI;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.http.app.RequestInterceptListener;
import org.xutils.http.cookie.DbCookieStore;
import org.xutils.http.request.UriRequest;

@Deprecated
public abstract class ResultCallback<Data> implements Callback.CommonCallback<String>, RequestInterceptListener {
    Class<Data> mClazz = null;
    private static EventBus eventBus = EventBus.getDefault();

    public ResultCallback(Class<Data> clazz) {
        mClazz = clazz;
    }


    public abstract void onObjectSuccess(Result<Data> result);

    public abstract void onArraySuccess(Result<List<Data>> result);

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {

    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {
    }

    @Override
    public void beforeRequest(UriRequest request) throws Throwable {
    }

    @Override
    public void afterRequest(UriRequest request) throws Throwable {
        Map<String, List<String>> map = request.getResponseHeaders();
        for (String k : map.keySet()) {
            LogUtil.d(String.format("response Header:  %1$s=%2$s", k, map.get(k)));
        }
        // Only the first Date value is passed to CSTimeUtils. A missing or empty list skips the
        // call.
        List<String> dates = map.get("Date");
        if (dates != null && dates.size() > 0) {
            CSTimeUtils.setDiffTime(dates.get(0));
        }
    }

    public static void post(Object object) {
        eventBus.post(object);
    }

    public static void postSticky(Object object) {
        eventBus.postSticky(object);
    }


    @Override
    public void onSuccess(String response) {
        try {
            // Any exception here, whether from parsing or thrown by onObjectSuccess itself, sends
            // the same text to the list parse. onError runs only when both attempts fail, and it
            // receives the second exception.
            Result<Data> result = GsonUtils.fromJsonObject(response, mClazz);
            onObjectSuccess(result);
        } catch (Exception ex1) {
            try {
                Result<List<Data>> result = GsonUtils.fromJsonArray(response, mClazz);
                onArraySuccess(result);
            } catch (Exception ex2) {
                onError(ex2, false);
            }
        }
        // 保存Set-Cookie
        List<HttpCookie> cookies = DbCookieStore.INSTANCE.get(URI.create(HttpConfig.getBasePath()));
        // Runs after either outcome, including the onError path, so cookies are copied even when
        // parsing failed. Each cookie is passed on as a name=value string.
        for (HttpCookie cookie : cookies) {
            LoginTokenUtils.setCookie(String.format("%1$s=%2$s", cookie.getName(), cookie.getValue()));
        }
    }
}
