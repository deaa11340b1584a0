package com.pelrara.town;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ming.bbf";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "bbf";
  public static final int VERSION_CODE = 11;
  public static final String VERSION_NAME = "1.06.28";
  public static final String APP_ID = "";
  public static final boolean USE_TW = false;
  public static final String TDAPP_ID = "YOUR_TDAPP_ID";
  public static final String TWAPP_ID = "YOUR_TWAPP_ID";
  public static final String WXAPP_ID = "YOUR_WXAPP_ID";
}
