/*
 * Writes debug-level log lines through Timber. Plain events go under a caller-supplied tag and
 * errors under a fixed exception tag. A BaseException is logged by its numeric code; other
 * throwables are logged by class name and message.
 */
package io.github.talvezo.tv2.mobile.utils;

import io.github.talvezo.tv2.mobile.unknown.BaseException;

import java.util.Arrays;
import java.util.Locale;

import timber.log.Timber;

public class ReportUtils {

  private static final String TAG_EXCEPTION = "sys_exception";

  public static void logEvent(String tag, String text, Object... args) {
    Timber.tag(tag).d(text, args);
  }

  public static void makeReport(String text, Throwable t, Object... args) {
    Timber.tag(TAG_EXCEPTION).d(makeReportString(text, t, args));
  }

  public static void reportError(String location, Throwable e) {
    if (e instanceof BaseException) {
      Timber.tag(TAG_EXCEPTION).d("%s() -> %s code: %d", location, e.getClass().getSimpleName(), ((BaseException) e).getCode());
    } else {
      Timber.tag(TAG_EXCEPTION).d("%s() -> %s: %s", location, e.getClass().getSimpleName(), e.getMessage());
    }
  }

  private static String makeReportString(String text, Throwable t, Object... args) {
    if (t instanceof BaseException) {
      return String.format(Locale.ENGLISH, "BASE_EXCEPTION_CODE: %d. %s -> %s", ((BaseException) t).getCode(), text, Arrays.toString(args));
    } else {
      // This branch uses the default locale and drops args, unlike the BaseException branch; a
      // null message prints as "null".
      return String.format("%s -> %s", text, t.getMessage());
    }
  }

}
