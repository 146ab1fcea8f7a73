package com.teldetix.loveshare.common.utils;

import com.velmerix.slmall.userapp.android.MainApplication;

/**
 * 缓存用户密码工具类
 *
 */
@Deprecated
public class PasswdUtils {

    static final String KEY_PREFIX = "4eb902e03670d894b04e74a8f16035ec";
    /**
     * The file name and key prefix equal those in LoginTokenUtils. A userId equal to a token tag
     * there maps to the same key, and the later write replaces the earlier one.
     */
    static final String PASSWD_UTIL_TAG = KEY_PREFIX;

    public static boolean saveUserPasswd(String userId, String passwd){
        boolean result = true;

        try {
            SharedPreferencesUtil.saveStringPreference(MainApplication.getContext(),
                    PASSWD_UTIL_TAG,
                    EncryptionUtil.md5(KEY_PREFIX + userId),
                    DesEncryptionUtils.encrypt(passwd));
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        }

        return result;
    }

    /**
     * A read or decrypt failure yields null. A missing entry is read as "" before decrypting.
     */
    public static String getUserPasswd(String userId){
        String passwd = null;

        try {
            passwd = SharedPreferencesUtil.getStringPreference(MainApplication.getContext(),
                    PASSWD_UTIL_TAG,
                    EncryptionUtil.md5(KEY_PREFIX + userId), "");

            passwd = DesEncryptionUtils.decrypt(passwd);
        } catch (Exception e) {
            passwd = null;
            e.printStackTrace();
        }

        return passwd;
    }
}
