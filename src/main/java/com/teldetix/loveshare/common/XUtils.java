/*
 * Wraps xUtils HTTP calls, giving every request the same connect and read timeouts and, except for
 * downloads, a direct connection with no proxy. Post comes in two forms: one sends a JSON body
 * made with Gson, and one sends key/value parameters. Get adds query parameters, UpLoadFile builds
 * a multipart body, and DownLoadFile writes to a file and can resume. Each call is handed to
 * x.http(), which runs it asynchronously, reports through the given callback and returns a
 * Cancelable the caller can use to abort it.
 */
package com.teldetix.loveshare.common;

import com.google.gson.Gson;
import com.yanzhenjie.album.AlbumFile;

import java.io.File;
import java.net.Proxy;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 爱分享 HTTP 请求封装
 */
@Deprecated
public class XUtils {

    /**
     * Timeouts are in milliseconds: 30 seconds becomes 30000 and one minute becomes 60000, so the
     * int cast loses nothing.
     */
    static int CONNECT_TIMEOUT = (int) TimeUnit.SECONDS.toMillis(30);
    static int READ_TIMEOUT = (int) TimeUnit.MINUTES.toMillis(1);
    static Proxy PROXY = Proxy.NO_PROXY; //禁用代理


    /**
     * Post请求, Json 序列化
     *
     * @param url
     * @param arg
     * @param callBack
     * @param <T>
     * @return
     */
    public static <T> Callback.Cancelable Post(String url, Object arg, Callback.CommonCallback<T> callBack) {
        RequestParams params = new RequestParams(url);
        params.setConnectTimeout(CONNECT_TIMEOUT);
        params.setReadTimeout(READ_TIMEOUT);
        // Only the two Post methods turn cookies on; Get, UpLoadFile and DownLoadFile leave the
        // library default.
        params.setUseCookie(true);
        params.setAsJsonContent(true);
        params.setProxy(PROXY);
        // The whole arg object becomes the body. Gson writes a null arg as the text null rather
        // than an empty body.
        params.setBodyContent(new Gson().toJson(arg));
        return x.http().post(params, callBack);
    }

    public static <T> Callback.Cancelable Get(String url, Callback.CommonCallback<T> callBack) {
        // Passes null args, which the overload below treats as having no query parameters.
        return Get(url, null, callBack);
    }

    public static <T> Callback.Cancelable Get(String url, Map<String, String> args, Callback.CommonCallback<T> callBack) {
        RequestParams params = new RequestParams(url);
        params.setConnectTimeout(CONNECT_TIMEOUT);
        params.setReadTimeout(READ_TIMEOUT);
        params.setProxy(PROXY);

        if (args != null) {
            for (Map.Entry<String, String> entry : args.entrySet()) {
                params.addQueryStringParameter(entry.getKey(), entry.getValue());
            }
        }

        return x.http().get(params, callBack);
    }

    /**
     * Overload choice depends on the declared argument type. A Map<String, Object> picks this
     * form-parameter version, but a Map<String, String> is not a Map<String, Object>, so it goes
     * to the JSON Post above and is sent as a JSON object.
     */
    public static <T> Callback.Cancelable Post(String url, Map<String, Object> args, Callback.CommonCallback<T> callBack) {
        RequestParams params = new RequestParams(url);
        params.setConnectTimeout(CONNECT_TIMEOUT);
        params.setReadTimeout(READ_TIMEOUT);
        params.setUseCookie(true);
        params.setProxy(PROXY);

        if (args != null) {
            for (Map.Entry<String, Object> entry : args.entrySet()) {
                params.addParameter(entry.getKey(), entry.getValue());
            }
        }

        return x.http().post(params, callBack);
    }

    /**
     * 文件上传
     *
     * @param url
     * @param args
     * @param callBack
     * @param <T>
     * @return
     */
    public static <T> Callback.Cancelable UpLoadFile(String url, Map<String, Object> args, Callback.CommonCallback<T> callBack) {
        RequestParams params = new RequestParams(url);
        params.setConnectTimeout(CONNECT_TIMEOUT);
        params.setReadTimeout(READ_TIMEOUT);
        params.setProxy(PROXY);

        if (args != null) {
            for (Map.Entry<String, Object> entry : args.entrySet()) {
                // String values become text parts and AlbumFile values become file parts. Values
                // of any other type, including null, are skipped without notice.
                Object object = entry.getValue();
                if (object instanceof String) {
                    params.addBodyParameter(entry.getKey(), (String) entry.getValue());
                } else if (object instanceof AlbumFile) {
                    AlbumFile file = ((AlbumFile) entry.getValue());
                    // The part uploads the file at the album item's thumbnail path, labelled with
                    // the item's MIME type.
                    File upLoadFile = new File(file.getThumbPath());
                    params.addBodyParameter(entry.getKey(), upLoadFile, file.getMimeType());
                }
            }
        }

        return x.http().post(params, callBack);
    }

    /**
     * 下载文件
     *
     * @param url
     * @param saveFilePath 文件下载路径(可指定文件名)
     * @param callBack
     * @param <T>
     * @return
     */
    public static <T> Callback.Cancelable DownLoadFile(String url, String saveFilePath, Callback.CommonCallback<T> callBack) {

        // Unlike the other requests, this one sets no proxy, so the library default applies.
        // setSaveFilePath names the destination that the response body is written to.
        RequestParams params = new RequestParams(url);
        params.setConnectTimeout(CONNECT_TIMEOUT);
        params.setReadTimeout(READ_TIMEOUT);
        params.setAutoResume(true); // 断点续传
        params.setSaveFilePath(saveFilePath);

        return x.http().get(params, callBack);
    }
}
