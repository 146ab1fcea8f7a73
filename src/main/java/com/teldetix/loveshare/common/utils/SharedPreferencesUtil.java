/*
 * Thin wrappers over Context.getSharedPreferences in MODE_PRIVATE. Each getter reads one typed
 * value with a default supplied by the caller, and each saver writes one value through an editor
 * and apply(). Every call looks the file up by name, so callers can use any number of files.
 */
package com.teldetix.loveshare.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

@Deprecated
public class SharedPreferencesUtil {

    public static SharedPreferences getShraredPreference(Context context, String config_file_name){
        // Raw handle for callers that need batch edits or types not covered here.
        return context.getSharedPreferences(config_file_name, Context.MODE_PRIVATE);
    }

    public static String getStringPreference(Context context, String config_file_name, String key, String defValue){
        SharedPreferences sp = context.getSharedPreferences(config_file_name, Context.MODE_PRIVATE);
        // The default is returned only when the key is absent. A key stored with a different type
        // makes SharedPreferences throw ClassCastException.
        return sp.getString(key, defValue);
    }

    public static float getFloatPreference(Context context, String config_file_name, String key, float defvalue){
        SharedPreferences sp = context.getSharedPreferences(config_file_name, Context.MODE_PRIVATE);
        return sp.getFloat(key, defvalue);
    }

    public static int getIntPreference(Context context, String config_file_name, String key, int defvalue){
        SharedPreferences sp = context.getSharedPreferences(config_file_name, Context.MODE_PRIVATE);
        return sp.getInt(key, defvalue);
    }

    public static boolean getBooleanPreference(Context context, String config_file_name, String key, boolean defValue){
        SharedPreferences sp = context.getSharedPreferences(config_file_name, Context.MODE_PRIVATE);
        return sp.getBoolean(key, defValue);
    }

    public static void saveStringPreference(Context context, String config_file_name,  String key, String value){
        SharedPreferences sp = context.getSharedPreferences(config_file_name, Context.MODE_PRIVATE);
        // apply() updates the in-memory values at once, so an immediate read sees the new value.
        // The disk write happens later and reports no failure. A null value removes the key.
        sp.edit().putString(key,value).apply();
    }

    public static void saveFloatPreference(Context context, String config_file_name,  String key, float value){
        SharedPreferences sp = context.getSharedPreferences(config_file_name, Context.MODE_PRIVATE);
        sp.edit().putFloat(key,value).apply();
    }

    public static void saveIntPreference(Context context, String config_file_name,  String key, int value){
        SharedPreferences sp = context.getSharedPreferences(config_file_name, Context.MODE_PRIVATE);
        sp.edit().putInt(key,value).apply();
    }

    public static void saveBooleanPreference(Context context, String config_file_name,  String key, boolean value){
        SharedPreferences sp = context.getSharedPreferences(config_file_name, Context.MODE_PRIVATE);
        sp.edit().putBoolean(key,value).apply();
    }


}
