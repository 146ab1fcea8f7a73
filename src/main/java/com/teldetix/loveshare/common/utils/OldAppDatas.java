/*
 * Reads a flag and a string kept under plain, unhashed keys in the preferences file MySharedPrefs,
 * and can set the flag to false.
 */
package com.teldetix.loveshare.common.utils;

import com.velmerix.slmall.userapp.android.MainApplication;

@Deprecated
public class OldAppDatas {
    private static final String CONFIG_FILE_NAME = "MySharedPrefs";

    public static boolean isOldApp(){
       // Returns true until setOldApp runs. setOldApp only ever writes false, so once it has been
       // called the flag stays false.
       return SharedPreferencesUtil.getBooleanPreference(MainApplication.getContext(), CONFIG_FILE_NAME, "isOldApp", true);
    }

    public static void setOldApp(){
        SharedPreferencesUtil.saveBooleanPreference(MainApplication.getContext(), CONFIG_FILE_NAME,"isOldApp", false);
    }

    public static String getData(){
        // Returns "" when no data was ever stored.
        return SharedPreferencesUtil.getStringPreference(MainApplication.getContext(), CONFIG_FILE_NAME, "Data", "");
    }
}
