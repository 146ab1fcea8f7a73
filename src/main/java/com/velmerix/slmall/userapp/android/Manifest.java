package com.velmerix.slmall.userapp.android;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  /**
   * JPush message permission, named with the application ID as its prefix.
   */
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.velmerix.slmall.userapp.android.permission.JPUSH_MESSAGE";
  }
}
