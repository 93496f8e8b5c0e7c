package com.selvaza.poolpro;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.selvaza.poolpro";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "allsdkChannelU8";
  public static final int VERSION_CODE = 30;
  public static final String VERSION_NAME = "2.1.20";
  public static final boolean USE_JPUSH = true;
  // Fields from default config.
  public static final String FLAVOR_service = "allsdk";
  public static final String FLAVOR_channel = "channelU8";
  public static final String CHANNEL = "U8";
  public static final boolean USE_BUGLY = true;
  public static final boolean USE_GOOGLE_ANALYTICS = true;
  public static final boolean USE_TALKINGDATA = true;
  public static final boolean USE_U8 = true;
  public static final boolean USE_WXSHARE = true;
}
