package io.github.talvezo.tv2.mobile.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import androidx.leanback.widget.GuidedAction;

import io.github.talvezo.tv2.mobile.R;
import io.github.talvezo.tv2.mobile.unknown.StringUtils;
import io.github.talvezo.tv2.mobile.unknown.settings.SettingsReader;

/**
 * Collection of tools to work with.
 */
public final class Tools {

  /**
   * Finds owner for the given {@link View parent}.
   *
   * @param view view to find owner
   * @param id   view identifier
   * @return owner for the view with the given {@link View id}
   */
  public static View findOwner(final View view, final int id) {
    // Checks the view itself, then each parent in turn; returns null when no view on the path has
    // the id.
    if (view == null) return null;
    if (id == view.getId()) return view;
    return view.getParent() instanceof View ? findOwner((View) view.getParent(), id) : null;
  }

  /**
   * Formats epg text to be possible to read.
   *
   * @param input raw string from the epg
   * @return formatted string with HTML tags processed
   */
  public static String formatEpgDescription(String input) {
    if (StringUtils.isEmpty(input)) {
      return "";
    }
    // Matches literal backslash sequences, not real line breaks. For example, "a\n" written as
    // backslash and n becomes <br />, which fromHtml turns into a newline.
    return Html.fromHtml(input.replaceAll("(\\\\r\\\\n|\\\\n)", "<br />")).toString();
  }

  /**
   * Recognizes appropriate value for the action. Returns edit description if it exists else - description.
   *
   * @param action guided action with value
   * @return value that was chosen as valid
   */
  public static String getActionValue(GuidedAction action) {
    // A non-empty edit description wins; if both are null the result is "".
    CharSequence description = TextUtils.isEmpty(action.getEditDescription()) ? action.getDescription() : action.getEditDescription();
    return description != null ? description.toString() : "";
  }

  /**
   * Wraps the current theme with the new font size.
   *
   * @param context    current activity context
   * @param rPrefs     preferences to get saved font size
   */
  public static void wrapThemeFontSize(final Context context, final SettingsReader rPrefs) {
    // Text sizes 0, 1 and 2 map to normal, large and huge. Any other value, or null settings,
    // falls back to normal. force=true overrides attributes already set in the theme.
    Resources.Theme theme = context.getTheme();
    if (rPrefs != null) {
      switch (rPrefs.getTextSize()) {
        case 0:
          theme.applyStyle(R.style.FontSizeNormal, true);
          break;
        case 1:
          theme.applyStyle(R.style.FontSizeLarge, true);
          break;
        case 2:
          theme.applyStyle(R.style.FontSizeHuge, true);
          break;
        default:
          theme.applyStyle(R.style.FontSizeNormal, true);
      }
    } else {
      ReportUtils.reportError("wrapThemeFontSize", new NullPointerException());
      theme.applyStyle(R.style.FontSizeNormal, true);
    }
  }

  /**
   * Unwraps ContextWrapper layers until an Activity is found. Returns null if the chain reaches a
   * context that is not a wrapper first.
   */
  public static Activity findActivity(View view) {
    Context context = view.getContext();
    while (context instanceof ContextWrapper) {
      if (context instanceof Activity) {
        return (Activity) context;
      }
      context = ((ContextWrapper) context).getBaseContext();
    }
    return null;
  }

}
