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
     * The file name differs from LoginTokenUtils', whose keys are made the same way, so a
     * password never replaces the login token saved under the same user id.
     */
    static final String PASSWD_UTIL_TAG = KEY_PREFIX + "passwd";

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
