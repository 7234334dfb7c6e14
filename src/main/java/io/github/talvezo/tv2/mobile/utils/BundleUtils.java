package io.github.talvezo.tv2.mobile.utils;

import android.os.Bundle;
import android.os.Parcelable;

/**
 * Collection of tools to work with {@link Bundle} object. Helpful for {@link android.os.Parcelable}.
 */
public class BundleUtils {

  /**
   * Retrieves parcelable object from bundle if exists else throw exception.
   *
   * @param bundle bundle with data
   * @param key    key of object
   * @param <T>    type of object
   * @return object or exception
   */
  public static <T extends Parcelable> T getAndCheckP(Bundle bundle, String key) {
    // A null bundle, a missing key and a key mapped to null all throw the same
    // IllegalStateException.
    if (bundle == null || !bundle.containsKey(key) || bundle.getParcelable(key) == null) {
      throw new IllegalStateException(Words.SYSTEM_UNEXPECTED_BEHAVIOR);
    }
    return bundle.getParcelable(key);
  }

  /**
   * Retrieves string form the bundle with given key.
   *
   * @param bundle bundle object to read string
   * @param key    string key
   * @return string from bundle associated with key. {@code null} if there is no such key.
   */
  public static String getString(final Bundle bundle, final String key) {
    // A null bundle or a missing key returns null; a key stored with a null value also returns
    // null.
    return bundle != null && bundle.containsKey(key) ? bundle.getString(key) : null;
  }

}
