/*
 * Builds one shared networking stack: an OkHttpClient with persistent cookies, a 100 MiB disk
 * cache and 15-second timeouts, a Retrofit instance on top of it, and the IService object that
 * Retrofit creates from it. init must run before getInstance, which otherwise returns null. Only
 * the first init call builds anything, so the Context from that first call is the one whose
 * SharedPreferences and cache directory are used.
 */
package com.velmerix.slmall.userapp.android.v2.http;

import android.content.Context;

import com.franmontiel.persistentcookiejar.ClearableCookieJar;
import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.velmerix.slmall.userapp.android.BuildConfig;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class RetrofitUtil {

    /**
     * Null until init runs; later init calls keep this first instance.
     */
    private static RetrofitUtil mInstance;
    private OkHttpClient mClient;
    private ClearableCookieJar mCookieJar;
    private Retrofit mRetrofit;
    private IService mService;

    /**
     * 100 * 1024 * 1024 = 104,857,600 bytes.
     */
    private static final int CACHE_SIZE = 100 * 1024 * 1024;// 100Mib
    private static final int CONNECT_TIMEOUT = 15;// 单位：秒
    private static final int READ_TIMEOUT = 15;// 单位：秒
    private static final int WRITE_TIMEOUT = 15;// 单位：秒


    private RetrofitUtil(Context context) {
        // The cookie jar keeps cookies in SharedPreferences, so sessions survive app restarts, and
        // every request made through mClient shares it.
        mCookieJar = new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(context));
        File cacheFile = new File(context.getExternalCacheDir(), "HMMHttpCache");
        Cache cache = new Cache(cacheFile, CACHE_SIZE);
        mClient = new OkHttpClient.Builder()
                .cache(cache)
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                .cookieJar(mCookieJar)
                .retryOnConnectionFailure(true)// 失败重连
                .build();

        Retrofit.Builder builder = new Retrofit.Builder()
                .client(mClient);
        // The server flag is read, but the base URL is the same either way
        BuildConfig.STABLE_SERVER.booleanValue();
        mRetrofit = builder
                .baseUrl("https://mall.example/")
                .addConverterFactory(new ToStringConverterFactory())
                .build();

        // Created once here, so every caller of getService shares this single IService object.
        mService = mRetrofit.create(IService.class);
    }

    public static void init(Context context) {
        if (mInstance == null)
            mInstance = new RetrofitUtil(context);
    }

    /**
     * Returns null if init has not been called yet.
     */
    public static RetrofitUtil getInstance() {
        return mInstance;
    }

    public OkHttpClient getClient() {
        return mClient;
    }

    public IService getService() {
        return mService;
    }

}
