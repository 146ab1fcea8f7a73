/*
 * On process start, the application stores itself as the static instance. It then sets up logging,
 * utilities, networking, image loading, JSON, user state, Baidu maps and location, web views,
 * Bugly, push and swipe-back, followed by xUtils and the album picker. Some steps depend on
 * earlier ones: Fresco is built on the HTTP client from RetrofitUtil, so RetrofitUtil.init must
 * come first. getContext and getLocationService expose the state that onCreate sets.
 */
package com.velmerix.slmall.userapp.android;

import android.support.multidex.MultiDexApplication;
import android.view.View;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.MapView;
import com.blankj.utilcode.util.Utils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.teldetix.loveshare.ui.loader.GlideAlbumLoader;
import com.teldetix.map.LocationService;
import com.teldetix.social.push.PushUtil;
import com.velmerix.slmall.userapp.android.v2.http.RetrofitUtil;
import com.velmerix.slmall.userapp.android.v2.http.gson.GsonUtil;
import com.velmerix.slmall.userapp.android.v2.utils.UserUtil;
import com.velmerix.slmall.userapp.android.v2.utils.WebViewUtil;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.tencent.bugly.Bugly;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumConfig;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

public class MainApplication extends MultiDexApplication {

    private static MainApplication mInstance;
    private LocationService mLocationService;

    /**
     * Returns null if called before onCreate has run.
     */
    public static MainApplication getContext() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before init so that any initializer that calls getContext already sees this
        // instance.
        mInstance = this;
        this.init();
        this.initOther();
    }

    private void init() {
        this.initLog();
        Utils.init(this);
        // Must precede initFresco, which reads RetrofitUtil.getInstance().getClient().
        RetrofitUtil.init(this);
        this.initFresco();
        GsonUtil.init();
        UserUtil.init(this);
        SDKInitializer.initialize(this);
        // Called after initialize, so the Baidu SDK uses BD09LL coordinates.
        SDKInitializer.setCoordType(CoordType.BD09LL);
        // Created once here and handed out through getLocationService; it stays null until
        // onCreate reaches this line.
        mLocationService = new LocationService(this);
        WebViewUtil.init(this);
        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", BuildConfig.DEBUG_MODE);
        PushUtil.init(this, BuildConfig.DEBUG_MODE);

        // MapView is listed as a view where the swipe-back gesture should not start, so dragging
        // the map is not read as a back swipe.
        List<Class<? extends View>> noSwipeBackGroups = new ArrayList<>();
        noSwipeBackGroups.add(MapView.class);
        BGASwipeBackHelper.init(this, noSwipeBackGroups);
    }

    private void initFresco() {
        // Image requests share the OkHttp client from RetrofitUtil, and downsampling is enabled to
        // decode large images at reduced size.
        ImagePipelineConfig config = OkHttpImagePipelineConfigFactory.newBuilder(this, RetrofitUtil.getInstance().getClient())
                .setDownsampleEnabled(true)
                .build();
        Fresco.initialize(this, config);
    }

    @Deprecated
    private void initOther() {
        // Sets up xUtils, which the deprecated view holders need for their @ViewInject fields.
        x.Ext.init(this);
        x.Ext.setDebug(BuildConfig.DEBUG_MODE);
        Album.initialize(AlbumConfig.newBuilder(this).setAlbumLoader(new GlideAlbumLoader()).build());
    }

    public LocationService getLocationService() {
        return mLocationService;
    }

    private void initLog() {
        // Clears existing adapters so that only the adapter below is active.
        Logger.clearLogAdapters();

        PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(false)  // (可选) 是否展示线程信息
                .methodCount(1)         // (可选) 方法的显示个数
                .tag(BuildConfig.TAG)   // (可选) 每个日志的全局标记
                .build();

        // isLoggable ignores priority and tag: every message is printed when DEBUG_MODE is true
        // and none otherwise, and the release BuildConfig sets it to false.
        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy) {
            @Override
            public boolean isLoggable(int priority, String tag) {
                return BuildConfig.DEBUG_MODE;
            }
        });
    }
}
