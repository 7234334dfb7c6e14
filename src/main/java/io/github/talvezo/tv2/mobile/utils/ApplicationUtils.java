/*
 * Gathers app-wide helpers for several jobs: applying the saved locale to a context, and printing
 * epoch-second times in a given zone as 12- or 24-hour text or as a dated string. Others push the
 * current settings into a crash-report gateway as key/value pairs, pick an x86 or ARM label from
 * the device ABIs, and find or start an external video player. The time helpers build a fresh
 * Preferences on every call, so a changed locale or time format applies from the next call on. The
 * only state kept is the two per-thread formatters.
 */
package io.github.talvezo.tv2.mobile.utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.annotation.NonNull;

import io.github.talvezo.tv2.mobile.R;
import io.github.talvezo.tv2.mobile.analytics.CrashlyticsGateway;
import io.github.talvezo.tv2.mobile.unknown.BaseException;
import io.github.talvezo.tv2.mobile.unknown.Preconditions;
import io.github.talvezo.tv2.mobile.unknown.Preferences;
import io.github.talvezo.tv2.mobile.unknown.StringUtils;
import io.github.talvezo.tv2.mobile.unknown.settings.SettingsReader;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Utility class for application related functionality.
 */
public class ApplicationUtils {

  // Mime type for playing video externally.
  private static final String PLAY_INTENT_MIME_TYPE = "video/*";

  /**
   * Matched as a substring of each ABI name, so both "x86" and "x86_64" give this value.
   */
  private static final String X86_ABI = "x86";

  /**
   * Keys under which reportPreferences records each setting in the crash-report gateway; changing
   * a string renames that key in the reports.
   */
  private static final String KEY_LOCALE = "Locale";
  private static final String KEY_TIME_FORMAT = "Time format";
  private static final String KEY_SHOW_EPG = "Channel click calls to show EPG";
  private static final String KEY_EPG_DESCRIPTION_VISIBLE = "Epg description visible";

  private static final String KEY_CHANNEL_VIEW = "Channel view";
  private static final String KEY_PLAYER = "Player";
  private static final String KEY_AUDIO_TRACK = "Audio track";

  private static final String KEY_REQUIRE_PIN = "Require pin";
  private static final String KEY_START_GROUP = "Start group";
  private static final String KEY_TIME_ZONE_CASE = "Timezone remote source";

  /**
   * Twelve-hour formatter pinned to English, so the AM/PM marker stays English whatever the saved
   * locale; formatTime uses it unchanged.
   */
  private static final ThreadLocal<DateTimeFormatter> TIME_PROGRAM_12 = new ThreadLocal<DateTimeFormatter>() {
    @Override
    protected DateTimeFormatter initialValue() {
      return DateTimeFormat.forPattern("h:mm a").withLocale(Locale.ENGLISH);
    }
  };

  /**
   * Twenty-four-hour formatter with no fixed locale; formatTime applies the saved locale on each
   * call.
   */
  private static final ThreadLocal<DateTimeFormatter> TIME_PROGRAM_24 = new ThreadLocal<DateTimeFormatter>() {
    @Override
    protected DateTimeFormatter initialValue() {
      return DateTimeFormat.forPattern("HH:mm");
    }
  };

  /**
   * Builds a context whose configuration carries the saved locale. It also changes the JVM default
   * locale, which affects every later locale-dependent call in the process, not just this context.
   */
  public static ContextWrapper wrapContext(Context context) {
    // The configuration object from the live resources is modified in place before
    // createConfigurationContext is called.
    final Configuration config = context.getResources().getConfiguration();
    final String lang = new Preferences(context).getLocale();
    final Locale locale = new Locale(lang);
    Locale.setDefault(locale);
    // Newer releases take the locale through setLocale, older ones through the public locale
    // field.
    if (VersionUtils.isNougat()) {
      config.setLocale(locale);
    } else {
      config.locale = locale;
    }
    Context ctx = context.createConfigurationContext(config);
    return new ContextWrapper(ctx);
  }

  /**
   * Joins both ends with a spaced hyphen, e.g. "9:00 PM - 10:30 PM" in 12-hour mode or "21:00 -
   * 22:30" in 24-hour mode.
   */
  public static String formatTimeRange(final Context context, final String zoneId, final int start, final int end) {
    return String.format("%s - %s", formatTime(context, zoneId, start), formatTime(context, zoneId, end));
  }

  /**
   * Seconds are multiplied by 1000L in long arithmetic, so large values do not overflow int. For
   * example, 3600 in zone "UTC" prints as "01:00" or "1:00 AM". Joda gives the default zone for a
   * null id and throws IllegalArgumentException for an unknown one.
   */
  public static String formatTime(Context context, String zoneId, int seconds) {
    final ThreadLocal<DateTimeFormatter> threadLocal;
    final Preferences preferences = new Preferences(context);
    // Any stored value other than exactly "24", including null, takes the 12-hour path.
    if ("24".equals(preferences.getTimeFormat())) {
      threadLocal = TIME_PROGRAM_24;
      final String lang = preferences.getLocale();
      final Locale locale = new Locale(lang);
      // withLocale returns a new formatter, so the cached per-thread instance never keeps a locale
      // between calls.
      DateTimeFormatter time = threadLocal.get().withLocale(locale);
      DateTime dateTime = new DateTime(seconds * 1000L, DateTimeZone.forID(zoneId));
      return time.print(dateTime);
    } else {
      threadLocal = TIME_PROGRAM_12;
      DateTimeFormatter time = threadLocal.get();
      DateTime dateTime = new DateTime(seconds * 1000L, DateTimeZone.forID(zoneId));
      return time.print(dateTime);
    }
  }

  /**
   * Formats with the search_format_date string resource and the saved locale, so month and day
   * names follow the app language. Unlike formatTime, an empty zone id falls back to GMT.
   */
  public static String formatEpgDate(final Context context, final String zoneId, final int date) {
    final Preferences preferences = new Preferences(context);
    final String lang = preferences.getLocale();
    final Locale locale = new Locale(lang);
    String format = context.getString(R.string.search_format_date);
    DateTimeZone dateTimeZone = DateTimeZone.forID(StringUtils.isEmpty(zoneId) ? Units.GMT : zoneId);
    DateTimeFormatter formatter = DateTimeFormat.forPattern(format).withLocale(locale);
    DateTime dateTime = new DateTime(date * 1000L, dateTimeZone);
    return formatter.print(dateTime);
  }

  /**
   * Only reads settings and records them under the key constants above. No preference is changed.
   */
  public static void reportPreferences(Context context, SettingsReader settingsReader, Preferences preferences, CrashlyticsGateway crashlyticsGateway) {
    crashlyticsGateway.setBoolean(KEY_TIME_ZONE_CASE, settingsReader.isAutoTimezone());
    crashlyticsGateway.setString(KEY_LOCALE, preferences.getLocale());
    crashlyticsGateway.setString(KEY_TIME_FORMAT, preferences.getTimeFormat());
    crashlyticsGateway.setBoolean(KEY_SHOW_EPG, preferences.getShowEPGEveryTime());
    crashlyticsGateway.setInteger(KEY_EPG_DESCRIPTION_VISIBLE, preferences.getEpgDescriptionVisible());
    // The stored channel view is an index into channels_view_names, so the report holds its
    // display name. An index outside that array throws ArrayIndexOutOfBoundsException.
    crashlyticsGateway.setString(KEY_CHANNEL_VIEW, context.getResources().getStringArray(R.array.channels_view_names)[preferences.getChannelView()]);
    crashlyticsGateway.setString(KEY_PLAYER, settingsReader.getPlayerPackageName());
    crashlyticsGateway.setBoolean(KEY_REQUIRE_PIN, settingsReader.isRequirePin());
    // A missing start group is reported as the text "Not defined".
    crashlyticsGateway.setString(KEY_START_GROUP, settingsReader.getStartGroup() == null ? "Not defined" : settingsReader.getStartGroup().toString());
    crashlyticsGateway.setString(KEY_AUDIO_TRACK, preferences.getDefaultTrack());
  }

  /**
   * Returns "x86" if any listed ABI contains x86. Otherwise it returns "armabi" for every other
   * architecture.
   */
  public static String recognizeAbi() {
    // Newer releases list all supported ABIs; older ones expose only the primary and secondary ABI
    // fields.
    List<String> abis = VersionUtils.isLollipop() ? Arrays.asList(Build.SUPPORTED_ABIS) : Arrays.asList(Build.CPU_ABI, Build.CPU_ABI2);
    for (String abi : abis) {
      if (abi.contains(X86_ABI)) {
        return X86_ABI;
      }
    }
    return "armabi";
  }

  /**
   * Launches external player with given data type
   *
   * @param context        application context
   * @param url            stream url needed to play
   * @param packageName    external player package name
   * @param componentClass external player class name
   */
  public static void launch(@NonNull Context context, @NonNull String url, @NonNull String packageName, @NonNull String componentClass) throws BaseException {
    // Null arguments fail here, before any intent is built.
    Preconditions.checkNotNull(context);
    Preconditions.checkNotNull(url);
    Preconditions.checkNotNull(packageName);
    Preconditions.checkNotNull(componentClass);
    try {
      final Intent intent = new Intent(Intent.ACTION_VIEW);
      // The intent names an explicit component, so only that player activity is asked to open the
      // stream.
      intent.setClassName(packageName, componentClass);
      // Data and type are set together because setData and setType each clear the other.
      intent.setDataAndType(Uri.parse(url), PLAY_INTENT_MIME_TYPE);
      context.startActivity(intent);
    } catch (Exception e) {
      // Any failure from startActivity, such as ActivityNotFoundException, becomes
      // CODE_LAUNCH_FAIL, and the original exception is not kept.
      throw new BaseException(BaseException.CODE_LAUNCH_FAIL);
    }
  }

  /**
   * Finds the activity class a package registers for viewing video, suitable as componentClass for
   * launch. The query uses a sample video content URI, so only activities that accept video are
   * listed.
   */
  public static String getComponentName(@NonNull Context context, @NonNull String packageName) throws BaseException {
    Preconditions.checkNotNull(packageName);
    Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.setDataAndType(MediaStore.Video.Media.INTERNAL_CONTENT_URI, PLAY_INTENT_MIME_TYPE);
    List<ResolveInfo> resolveds = context.getPackageManager().queryIntentActivities(intent, 0);
    for (ResolveInfo resolved : resolveds) {
      // Package names compare without case. If a package has several matching activities, the
      // first one listed wins.
      if (packageName.equalsIgnoreCase(resolved.activityInfo.packageName)) {
        return StringUtils.nonNull(resolved.activityInfo.name);
      }
    }
    // Reached when no listed activity belongs to the package, including when the query returns
    // nothing.
    throw new BaseException(BaseException.CODE_APP_NOT_FOUND);
  }

}
