package com.velmerix.slmall.userapp.android;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.velmerix.slmall.userapp.android";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 180607;
  public static final String VERSION_NAME = "2.5.1";
  // Fields from build type: release
  public static final Boolean DEBUG_MODE = false;
  public static final String HTTP_API_STABLE = "http://api.example/";
  public static final Boolean STABLE_SERVER = true;
  public static final String HTTP_API_TEST = "http://api.example/";
  // Fields from the variant

  public static final String TAG = "AppLogger";
}
