/*
 * String constants used as exception messages, such as the one BundleUtils throws.
 */
package io.github.talvezo.tv2.mobile.utils;

public class Words {

  public static final String SYSTEM_UNEXPECTED_BEHAVIOR = "Unexpected behavior";
  public static final String SYSTEM_FRAGMENT_NOT_ATTACHED = "Fragment not attached to activity";

}
