package com.norvaren.app;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.norvaren.app";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "B04";
  public static final int VERSION_CODE = 3;
  public static final String VERSION_NAME = "1.1.0";
  public static final String CUSTOM_API_HOST = "http";
  public static final String API_HOST_NAME = "ol";
}
