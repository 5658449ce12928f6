package com.ixlavio.kinesisdriver;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ixlavio.wexdriver";
  public static final String BUILD_TYPE = "productionRelease";
  public static final String FLAVOR = "Wex";
  public static final int VERSION_CODE = 10020002;
  public static final String VERSION_NAME = "1.0.2.0";
}
