package com.evvoto.StickedManFightingGravityCombat;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.evvoto.StickedManFightingGravityCombat";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "sdk";
  public static final int VERSION_CODE = 28;
  public static final String VERSION_NAME = "1.0.10";
}
