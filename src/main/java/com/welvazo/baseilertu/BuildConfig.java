package com.welvazo.baseilertu;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.welvazo.policeilu";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "policeIluProduction";
  public static final int VERSION_CODE = 59;
  public static final String VERSION_NAME = "3.6.0";
  public static final String BUILD_VARIANT = "Production";
  public static final String BASE_URL = "http://api.example/";
}
