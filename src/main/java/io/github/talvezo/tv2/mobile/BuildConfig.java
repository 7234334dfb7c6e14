package io.github.talvezo.tv2.mobile;

/** Automatically generated file. DO NOT MODIFY */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "us.vallerel";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "emerald";
  public static final int VERSION_CODE = 354;
  public static final String VERSION_NAME = "0.9.2";
}
