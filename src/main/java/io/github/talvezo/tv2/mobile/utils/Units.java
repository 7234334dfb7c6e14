/*
 * Holds shared string constants: a general tag, a fallback zone id, a preferences file name and
 * option keys.
 */
package io.github.talvezo.tv2.mobile.utils;

/**
 * Collection of constants and keys.
 */
public final class Units {

  // General constants.
  public static final String TAG_PLAY_SUPPORT = "TAG_PLAY_SUPPORT";

  /**
   * Zone id that formatEpgDate in ApplicationUtils uses when the given zone is empty.
   */
  public static final String GMT = "GMT";

  // Shared preferences constants.
  public static final String COMMON_PREFERENCES = "common";

  public static final String OPTION_DETAILS = "OPTION_DETAILS";
  public static final String OPTION_APPLICATIONS = "OPTION_APPLICATIONS";
  public static final String OPTION_FAVORITE_CONTROLS = "OPTION_FAVORITE_CONTROLS";
  public static final String OPTION_PIN = "OPTION_PIN";

}
