/*
 * Static navigation helpers that each open one screen from a caller-supplied context. Most routes
 * build an explicit intent for an activity class and pass it to the shared startActivity helper at
 * the bottom. callClient instead opens a phone-number URI, and viewShop hands off to
 * WebIntentUtil. A null context is ignored, and a failed start is printed rather than thrown, so
 * no route reports whether the screen opened.
 */
package com.teldetix.loveshare.application;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.teldetix.loveshare.ui.activitys.CarrentalDepositActivity;
import com.teldetix.loveshare.ui.activitys.DepositChargeActivity;
import com.teldetix.loveshare.ui.activitys.FindPasswdActivity;
import com.teldetix.loveshare.ui.activitys.LoginActivity;
import com.teldetix.loveshare.ui.activitys.MotoShareActivity;
import com.teldetix.loveshare.ui.activitys.RealnameAuthenticationActivity;
import com.teldetix.loveshare.ui.activitys.SignupActivity;
import com.teldetix.loveshare.ui.activitys.TradeActivity;
import com.teldetix.loveshare.ui.activitys.UpdateVIPActivity;
import com.teldetix.loveshare.ui.activitys.UserInfoActivity;
import com.teldetix.loveshare.ui.activitys.VIPCenterActivity;
import com.velmerix.slmall.userapp.android.v2.component.web.util.WebIntentUtil;

/**
 * 界面跳转管理
 */
@Deprecated
public enum UIRouter {
    /**
     * The empty constant list gives the enum no instances, so it serves only as a holder for the
     * static routes below.
     */
    ;

    /**
     * 注册
     *
     * @param context
     */
    public static void signup(@NonNull Context context) {
        startActivity(context, SignupActivity.class);
    }

    /**
     * 找回密码
     *
     * @param context
     */
    public static void findPasswd(@NonNull Context context) {
        startActivity(context, FindPasswdActivity.class);
    }

    /**
     * 实名认证
     *
     * @param context
     */
    public static void realNameAuthtication(@NonNull Context context) {
        startActivity(context, RealnameAuthenticationActivity.class);
    }

    /**
     * Builds an ACTION_VIEW intent on a tel: URI so the system's phone handler opens with the
     * number filled in. A null context is skipped, and any exception from startActivity, such as
     * no app handling the URI, is only printed.
     */
    public static void callClient(@NonNull Context context) {
        if (context != null)
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("tel:4000000000")));
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    /**
     * 更新vip
     *
     * @param context
     */
    public static void updateVip(@NonNull Context context) {
        startActivity(context, UpdateVIPActivity.class);
    }

    /**
     * 浏览商城
     *
     * @param context
     */
    public static void viewShop(@NonNull Context context) {
        // Unlike the other routes, this opens no activity class here and delegates the whole
        // launch to WebIntentUtil.
        WebIntentUtil.startWebShop(context);
    }

    public static void userCenter(@NonNull Context context) {
        startActivity(context, UserInfoActivity.class);
    }


    /**
     * 生成VIP交易详情页面
     *
     * @param context
     */
    public static void viewTradeDetail(@NonNull Context context) {
        startActivity(context, TradeActivity.class);
    }

    /**
     * 登入
     */
    public static void login(@NonNull Context context) {
        startActivity(context, LoginActivity.class);
    }

    /**
     * 跳转车圈界面
     */
    public static void viewMotocar(@NonNull Context context) {
        startActivity(context, MotoShareActivity.class);
    }
    /**
     * 跳转vip界面
     */
    public static void viewVipCenter(@NonNull Context context) {
        startActivity(context, VIPCenterActivity.class);
    }

    /**
     * 退还押金
     * @param context
     */
    public static void applyDepositBack(@NonNull Context context) {
        // applyDepositBack and chargeDeposit both open CarrentalDepositActivity, while
        // carrentalCharge opens DepositChargeActivity.
        startActivity(context, CarrentalDepositActivity.class);
    }


    public static void carrentalCharge(@NonNull Context context) {
        startActivity(context, DepositChargeActivity.class);
    }


    public static void chargeDeposit(@NonNull Context context) {
        startActivity(context, CarrentalDepositActivity.class);
    }



    /**
     * The intent carries no flags, so it relies on the context being an Activity. Android refuses
     * to start an activity from other contexts without FLAG_ACTIVITY_NEW_TASK, and the catch here
     * would only print that failure.
     */
    static void startActivity(@NonNull Context context, Class activity) {
        if (context != null)
            try {
                context.startActivity(new Intent(context, activity));
            } catch (Exception e) {
                e.printStackTrace();
            }
    }
}
