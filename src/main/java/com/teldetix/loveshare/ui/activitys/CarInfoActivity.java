/*
 * Handles car deep-link URIs without a UI of its own. It strips one of two known prefixes to get
 * the vehicle id. If the user is logged in it asks CarLogic for the car; otherwise it first starts
 * an auto-login with a stored token. The results come back as GetCarMsg and AutoLoginMsg on
 * EventBus, registered from onStart to onStop. A good car opens PreCarUseActivity for booking, and
 * most other outcomes finish the activity.
 */
package com.teldetix.loveshare.ui.activitys;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.teldetix.loveshare.common.data.CommonShaprefererence;
import com.teldetix.loveshare.common.eventbusmsg.AutoLoginMsg;
import com.teldetix.loveshare.common.eventbusmsg.GetCarMsg;
import com.teldetix.loveshare.common.http.model.response.CarInfo;
import com.teldetix.loveshare.common.http.model.response.MemberInfo;
import com.teldetix.loveshare.common.utils.LogUtils;
import com.teldetix.loveshare.common.utils.LoginTokenUtils;
import com.teldetix.loveshare.config.AppConfig;
import com.teldetix.loveshare.logic.AccountLogic;
import com.teldetix.loveshare.logic.CarLogic;
import com.velmerix.slmall.userapp.android.MainApplication;
import com.velmerix.slmall.userapp.android.v2.utils.UserUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 车辆信息链接跳转
 *
 */
@Deprecated
public class CarInfoActivity extends Activity {
    private final String DATA_PREFIX_OLD = "velmerix://car/";
    private final String DATA_PREFIX_NEW = "velmerix://slmall/scan?vin=";
    private final String TAG = "carinfo";
    private EventBus eventBus = EventBus.getDefault();
    private MainApplication application = null;
    /**
     * Kept across the auto-login round trip so that onAutoLogin can retry the load with the same
     * id.
     */
    private String vin = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application = (MainApplication) getApplication();

        // The first launch goes through the same parsing path as later intents delivered to an
        // existing instance.
        onNewIntent(this.getIntent());
    }

    @Override
    protected void onStart() {
        super.onStart();
        eventBus.register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        eventBus.unregister(this);
    }

    private boolean isUserLogin(){
        return UserUtil.getInstance().isLogin();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        Uri uri = intent.getData();
        if (uri != null) {
            vin = uri.toString();
            LogUtils.d(TAG, "vin URI:   "+vin);
            if(!TextUtils.isEmpty(vin)){
                if (vin.startsWith(DATA_PREFIX_OLD)) {
                    vin = vin.substring(vin.indexOf(DATA_PREFIX_OLD) + DATA_PREFIX_OLD.length());
                }else if(vin.startsWith(DATA_PREFIX_NEW)){
                    vin = vin.substring(vin.indexOf(DATA_PREFIX_NEW) + DATA_PREFIX_NEW.length());
                }else{
                    // A URI with neither prefix ends the activity without any request.
                    LogUtils.d(TAG, "not shcemas manhugo:" + uri);
                    finish();
                    return;
                }
                loadCarInfo(vin);
            }else{
                LogUtils.d(TAG,"uri is empty.");
                finish();
            }
        } else {
            LogUtils.d(TAG,"uri is null");
            finish();
        }
    }

    private void loadCarInfo(@NonNull String vin){
        boolean isLogin = isUserLogin();
        if(isLogin) {
            if (!TextUtils.isEmpty(vin)) {
                CarLogic.getCar(null,vin);
                return;
            }
        }else{
            // A logged-out user is retried only when stored config, member info with a non-empty
            // Index, and a token for that Index all exist. The activity then waits for
            // AutoLoginMsg; any missing piece finishes it.
            AppConfig appConfig = CommonShaprefererence.getAppConfig();
            if(appConfig != null){
                MemberInfo memberInfo = CommonShaprefererence.getMemberInfo(appConfig.getUserId());
                if(memberInfo != null && !TextUtils.isEmpty(memberInfo.Index)){
                    String token = LoginTokenUtils.getToken(memberInfo.Index);
                    if(!TextUtils.isEmpty(token)){
                        AccountLogic.autoLogin(token);
                        return;
                    }
                }
            }
        }
        //未登录，或车辆编号为空
        finish();
    }

    /**
     * 处理获取车辆信息的结果
     * @param getCarMsg 获取车辆结果消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnGetCarMsg(GetCarMsg getCarMsg){

        CarInfo carInfo = getCarMsg.mData;
        boolean isOk = getCarMsg.isSuccess;
        if(isOk && carInfo != null) {
            // Sends the car and the booking use type to PreCarUseActivity. On success this
            // activity starts that screen without finishing itself.
            Intent intent = new Intent(this, PreCarUseActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("key_car_info",carInfo);
            intent.putExtra("key_car_use_type", PreCarUseActivity.CAR_USE_TYPE_BOOK);
            startActivity(intent);
        }else{
            //获取车辆信息失败，退出
            finish();
        }
    }

    /**
     * 处理自动登录结果消息
     *
     * @param loginMsg 登录消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAutoLogin(AutoLoginMsg loginMsg) {
        boolean isOk = loginMsg.isSuccess;
        if(isOk){
            // Retries with the vin saved in onNewIntent, now that the login has succeeded.
            loadCarInfo(vin);
        }else{
            //登录失败
            finish();
        }
    }
}
