/*
 * Persists one MemberInfo per caller key and one AppConfig as Gson JSON strings in two
 * SharedPreferences files, through SharedPreferencesUtil and the application context. Setters turn
 * any exception into a false return. Getters fall back to a new default object when the JSON is
 * malformed and let other exceptions propagate.
 */
package com.teldetix.loveshare.common.data;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.teldetix.loveshare.common.http.model.response.MemberInfo;
import com.teldetix.loveshare.common.utils.EncryptionUtil;
import com.teldetix.loveshare.common.utils.SharedPreferencesUtil;
import com.teldetix.loveshare.config.AppConfig;
import com.velmerix.slmall.userapp.android.MainApplication;

/**
 * 所有共用数据的本地缓存
 */
@Deprecated
public class CommonShaprefererence {

    static final String MEMBER_PRE_FILE_NAME = "memberinfo";
    static final String APPCONFIG_PRE_FILE_NAME= "appconfig";

    /**
     * 保存认证信息
     */
    public static boolean setMemberInfo(@NonNull String key, MemberInfo info) {
        boolean result = true;
        try {
            // The key is stored as its MD5 hash, so getMemberInfo must be called with the same raw
            // key to find the entry.
            SharedPreferencesUtil.saveStringPreference(MainApplication.getContext(), MEMBER_PRE_FILE_NAME, EncryptionUtil.md5(key), new Gson().toJson(info));
        }catch (Exception e) {
            result = false;
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 取回认证信息
     */
    public static MemberInfo getMemberInfo(@NonNull String key) {
        MemberInfo info = null;
        try {
            if (!TextUtils.isEmpty(key)) {
                // A missing entry yields "{}", which Gson turns into a MemberInfo with default
                // field values rather than null.
                String json = SharedPreferencesUtil.getStringPreference(MainApplication.getContext(), MEMBER_PRE_FILE_NAME, EncryptionUtil.md5(key), "{}");
                info = new Gson().fromJson(json, MemberInfo.class);
            } else {
                // An empty key skips storage and returns a fresh MemberInfo.
                info = new MemberInfo();
            }
        } catch (JsonSyntaxException e) {
            info = new MemberInfo();
            e.printStackTrace();
        }
        return info;
    }

    /**
     * 保存一些全局的定义参数
     */
    public static boolean setAppConfig(AppConfig appConfig) {
        boolean result = true;
        try {
            // The file name doubles as the only key, so each save overwrites the previous config.
            SharedPreferencesUtil.saveStringPreference(MainApplication.getContext(), APPCONFIG_PRE_FILE_NAME, APPCONFIG_PRE_FILE_NAME, new Gson().toJson(appConfig));
        }catch (Exception e) {
            result = false;
            e.printStackTrace();
        }
        return result;
    }

    public static AppConfig getAppConfig() {
        AppConfig info = null;
        try {
            // As with members, an absent entry parses from "{}" into a default AppConfig.
            String json = SharedPreferencesUtil.getStringPreference(MainApplication.getContext(), APPCONFIG_PRE_FILE_NAME, APPCONFIG_PRE_FILE_NAME, "{}");
            info = new Gson().fromJson(json, AppConfig.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            info = new AppConfig();
        }
        return info;
    }
}
