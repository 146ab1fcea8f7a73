/*
 * Persists per-tag login data in one private preferences file. Tokens and member-group info go
 * through DesEncryptionUtils.encrypt before storage, while the cookie, the splash flag and order
 * info are stored as plain strings or booleans. Every key is the MD5 of KEY_PREFIX plus a suffix,
 * so no entry is stored under a readable name. Each method catches its exceptions and prints them,
 * and callers get false, null or a fallback object instead of an exception.
 */
package com.teldetix.loveshare.common.utils;

import com.google.gson.Gson;
import com.teldetix.loveshare.common.http.model.response.MemberGroupInfo;
import com.teldetix.loveshare.common.http.model.response.OrderInfo;
import com.velmerix.slmall.userapp.android.MainApplication;

import org.xutils.common.util.LogUtil;

/**
 * 缓存登录token工具类
 */

@Deprecated
public class LoginTokenUtils {

    /**
     * Prepended to every tag before hashing. Changing it makes all entries already saved
     * unreachable, because lookups would hash to different keys.
     */
    static final String KEY_PREFIX = "4eb902e03670d894b04e74a8f16035ec";
    /**
     * The one file name passed to every read and write in this class.
     */
    static final String CONFIG_FILE_NAME = "4eb902e03670d894b04e74a8f16035ec";

    /**
     * Returns true when the write was handed to SharedPreferencesUtil without throwing. That write
     * finishes asynchronously, so true does not mean the token is on disk. getToken with the same
     * tag reads it back.
     */
    public static boolean saveToken(String tag, String token){

    boolean result = true;
    try {
        // Both the key and the stored value depend only on tag, so each tag keeps its own token
        // and saving again overwrites it.
        SharedPreferencesUtil.saveStringPreference(MainApplication.getContext(),
                CONFIG_FILE_NAME,
                EncryptionUtil.md5(KEY_PREFIX + tag),
                DesEncryptionUtils.encrypt(token));
    } catch (Exception e) {
        result = false;
        e.printStackTrace();
    }
    finally {
        // 不在日志中输出token明文
        LogUtil.d(String.format("token:%1$s", token == null ? null : "******"));
    }
        return result;
    }

    /**
     * When nothing is stored, the empty default is passed on to decrypt. Any exception from the
     * read or the decryption makes the result null.
     */
    public static String getToken(String tag){
        String token = null;
        try {
            token = SharedPreferencesUtil.getStringPreference(MainApplication.getContext(),
                    CONFIG_FILE_NAME,
                    EncryptionUtil.md5(KEY_PREFIX+tag), "");
            token = DesEncryptionUtils.decrypt(token);
        } catch (Exception e) {
            token = null;
            e.printStackTrace();
        }
        finally {
            // 不在日志中输出token明文
            LogUtil.d(String.format("token:%1$s", token == null ? null : "******"));
        }
        return token;
    }

    /**
     * The "membergroup" suffix gives the member group a different key from the token of the same
     * tag. The object is serialized to JSON with Gson and then encrypted.
     */
    public static boolean saveMemberGroupInfo(String tag, MemberGroupInfo memberGroupInfo){
        boolean isSuccess = true;
        try {
            SharedPreferencesUtil.saveStringPreference(MainApplication.getContext(),
                    CONFIG_FILE_NAME,
                    EncryptionUtil.md5(KEY_PREFIX + tag +"membergroup"),
                    DesEncryptionUtils.encrypt(new Gson().toJson(memberGroupInfo)));
        } catch (Exception e) {
            isSuccess = false;
            e.printStackTrace();
        }
        return isSuccess;
    }

    /**
     * Unlike getToken, this does not return null on failure.
     */
    public static MemberGroupInfo getMemberGroupInfo(String tag){
        MemberGroupInfo memberGroupInfo = null;

        try {
            String json = SharedPreferencesUtil.getStringPreference(MainApplication.getContext(),
                    CONFIG_FILE_NAME,
                    EncryptionUtil.md5(KEY_PREFIX + tag +"membergroup"), "");
                json = DesEncryptionUtils.decrypt(json);

            memberGroupInfo = new Gson().fromJson(json, MemberGroupInfo.class);
        } catch (Exception e) {
            // The exception path returns a freshly built empty object, so a read or decryption
            // failure gives a non-null result.
            memberGroupInfo = new MemberGroupInfo();
            e.printStackTrace();
        }

        return memberGroupInfo;
    }

    /**
     * Holds the cookie last read or written. getCookie overwrites it on every call, so an older
     * value is returned only when the read throws.
     */
    static String Cookie;
    public static String getCookie() {

        try {
            // The default here is null rather than "", so a missing cookie returns null. Cookies
            // are stored without encryption.
            Cookie = SharedPreferencesUtil.getStringPreference(MainApplication.getContext(), CONFIG_FILE_NAME,
                    EncryptionUtil.md5(KEY_PREFIX + "cookies"), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Cookie;
    }


    /*
    *
    * 设置需要由关键字的Cookie
            * */

    public static void setCookie(String cookie) {
        try {

            // The Cookie field is updated only after the save call returns without an exception.
            SharedPreferencesUtil.saveStringPreference(MainApplication.getContext(),
                    CONFIG_FILE_NAME, EncryptionUtil.md5(KEY_PREFIX + "cookies"), cookie);
            Cookie = cookie;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 是否显示闪屏
     */
    public static boolean isShowSplash(){
        boolean isShow = false;
        try {
            // Yields true when the flag was never saved, so the splash stays on until
            // setShowSplash(false) is called. The initial false survives only if this read throws.
            isShow = SharedPreferencesUtil.getBooleanPreference(MainApplication.getContext(),
                    CONFIG_FILE_NAME,
                    EncryptionUtil.md5(KEY_PREFIX + "isShowSplash"),true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isShow;
    }

    public static void setShowSplash(boolean isShow){
        try {
            SharedPreferencesUtil.saveBooleanPreference(MainApplication.getContext(),
                    CONFIG_FILE_NAME,
                    EncryptionUtil.md5(KEY_PREFIX + "isShowSplash"),isShow);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each order id gets its own key. A null info stores "" instead of removing the entry. The
     * JSON is stored unencrypted.
     */
    public static void setOrderInfo(String id, OrderInfo info){
        try {
            String data  = "";
            if(info != null) {
                data = new Gson().toJson(info);
            }
            SharedPreferencesUtil.saveStringPreference(MainApplication.getContext(),
                    CONFIG_FILE_NAME,
                    EncryptionUtil.md5(KEY_PREFIX + "OrderInfo"+id),data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static OrderInfo getOrderInfo(String id){
        try {
            String data = SharedPreferencesUtil.getStringPreference(MainApplication.getContext(),
                    CONFIG_FILE_NAME,
                    EncryptionUtil.md5(KEY_PREFIX + "OrderInfo"+id), "");
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }



}
