package io.github.talvezo.tv2.mobile.utils;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public final class JsonUtils {

  /**
   * Throwing here blocks instantiation, even through reflection.
   */
  private JsonUtils() {
    throw new IllegalStateException();
  }

  /**
   * Retrieves string from JSON by given path expression.
   *
   * @param rRoot       JSON parser tree of object
   * @param rExpression path expression
   * @return string JSON by given path. {@link ""} if given path not found.
   */
  public static String string(JsonElement rRoot, String rExpression) {
    // Only the last segment may be absent and still give "". A missing key earlier in the path
    // leaves null for the next step, and segments then throws.
    JsonElement result = path(rRoot, rExpression);
    return isNullOrEmpty(result) || result.isJsonNull() ? "" : result.getAsString();
  }

  /**
   * Retrieves string from JSON by given path.
   *
   * @param rRoot JSON parser tree of object
   * @param rPath path to data
   * @return string JSON by given path. {@link ""} if given path not found.
   */
  public static String string(final JsonElement rRoot, final Object... rPath) {
    JsonElement result = segments(rRoot, rPath);
    return isNullOrEmpty(result) || result.isJsonNull() ? "" : result.getAsString();
  }

  /**
   * Retrieves integer from JSON by given path expression.
   *
   * @param rRoot       JSON parser tree of object
   * @param rExpression path expression
   * @return integer JSON by given path. {@link 0} if given path not found.
   */
  public static int integer(JsonElement rRoot, String rExpression) {
    // A value that is not a primitive makes getAsInt throw rather than return 0.
    JsonElement result = path(rRoot, rExpression);
    return isNullOrEmpty(result) || result.isJsonNull() ? 0 : result.getAsInt();
  }

  /**
   * Retrieves integer from JSON by given path.
   *
   * @param rRoot JSON parser tree of object
   * @param rPath path to data
   * @return integer JSON by given path. {@link 0} if given path not found.
   */
  public static int integer(final JsonElement rRoot, final Object... rPath) {
    JsonElement result = segments(rRoot, rPath);
    return isNullOrEmpty(result) || result.isJsonNull() ? 0 : result.getAsInt();
  }

  /**
   * Retrieves integer from JSON by given path and return as long.
   *
   * @param rRoot       JSON parser tree of object
   * @param rExpression path expression
   * @return long JSON by given path. {@link 0} if given path not found.
   */
  public static long asLong(JsonElement rRoot, String rExpression) {
    JsonElement result = path(rRoot, rExpression);
    return isNullOrEmpty(result) || result.isJsonNull() ? 0 : result.getAsLong();
  }

  /**
   * Retrieves from JSON by given path expression.
   *
   * @param rRoot       JSON parser tree of object
   * @param rExpression path expression
   * @return any JSON by given path
   */
  public static JsonElement path(final JsonElement rRoot, final String rExpression) {
    // Converts "data.items[2].name" into ["data", "items", 2, "name"]. Each segment must be
    // non-empty, and an index must be a single digit from 0 to 9.
    List<Object> path = new ArrayList<>();
    for (String codePart : rExpression.split("\\.")) {
      if (codePart.charAt(codePart.length() - 1) == ']') {
        path.add(codePart.substring(0, codePart.length() - 3));
        path.add(Character.getNumericValue(codePart.charAt(codePart.length() - 2)));
      } else {
        path.add(codePart);
      }
    }
    return segments(rRoot, path.toArray());
  }

  /**
   * Retrieves from JSON by given path.
   *
   * @param rRoot JSON parser tree of object
   * @param rPath path to data
   * @return any JSON by given path
   */
  public static <T extends JsonElement> T segments(JsonElement rRoot, Object... rPath) {
    // String keys index objects and Integer keys index arrays; keys of any other type are skipped.
    // The cast to T is unchecked, so a mismatched T fails at the caller.
    for (Object key : rPath) {
      if (key instanceof String) {
        rRoot = rRoot.getAsJsonObject().get((String) key);
      } else if (key instanceof Integer) {
        rRoot = rRoot.getAsJsonArray().get((Integer) key);
      }
    }
    return (T) rRoot;
  }

  /**
   * For a JsonElement only the null check applies.
   */
  private static boolean isNullOrEmpty(final Object rObject) {
    if (rObject instanceof String) {
      return ((String) rObject).isEmpty();
    } else if (rObject instanceof Collection) {
      return ((Collection) rObject).isEmpty();
    } else if (rObject instanceof Map) {
      return ((Map) rObject).isEmpty();
    }
    return rObject == null;
  }

}
