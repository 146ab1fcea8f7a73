/*
 * Keeps the user's login flag, id and IP in a private SharedPreferences file through a single
 * shared instance set up by init. The id and IP are read back from preferences on every get. The
 * login flag is served from an in-memory field that login and logout update and also write to
 * preferences, so isLogin reflects only calls made since this process started.
 */
package com.velmerix.slmall.userapp.android.v2.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class UserUtil {

    private static UserUtil mInstance;
    private static final String SP_NAME = "user_ver3";
    private SharedPreferences mSharedPreferences = null;
    private SharedPreferences.Editor mEditor = null;

    private static final String PASS = "hmm";
    private static final String KEY_LOGIN = "login";
    private static final String KEY_ID = "id";
    private static final String KEY_IP = "ip";

    private boolean isLogin;

    private UserUtil(Context context) {
        mSharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // One editor is reused for every write, and commit writes synchronously before returning.
        mEditor = mSharedPreferences.edit();
        // Starts false on each process start, whatever login value was saved earlier.
        isLogin = false;
    }

    public static void init(Context context) {
        if (mInstance == null)
            mInstance = new UserUtil(context);
    }

    public static UserUtil getInstance() {
        return mInstance;
    }

    public void login() {
        isLogin = true;
        mEditor.putBoolean(KEY_LOGIN, isLogin);
        mEditor.commit();
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void setId(String id) {
        mEditor.putString(KEY_ID, id);
        mEditor.commit();
    }

    public String getId() {
        // Returns an empty string when no id has been saved.
        return mSharedPreferences.getString(KEY_ID, "");
    }

    public void setIp(String ip) {
        mEditor.putString(KEY_IP, ip);
        mEditor.commit();
    }

    public String getIp() {
        // Returns an empty string when no IP has been saved.
        return mSharedPreferences.getString(KEY_IP, "");
    }

    public void logout() {
        isLogin = false;
        mEditor.putBoolean(KEY_LOGIN, isLogin);
        mEditor.commit();
    }

}
