package io.github.talvezo.tv2.mobile.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

/**
 * Collection of keyboard utilities.
 */
public class KeyboardUtils {

  /**
   * Hides keyboard on view focus change.
   *
   * @param context application context
   * @param view    affected view
   */
  public static void hideKeyboard(Context context, EditText view) {
    // Replaces any focus listener already on the view and hides the keyboard only when focus is
    // lost.
    view.setOnFocusChangeListener((v, hasFocus) -> {
      if (!hasFocus) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
      }
    });
  }

  /**
   * Hide soft keyboard for transfered activity.
   *
   * @param activity activity to hide keyboard
   */
  public static void hideSoftKeyboard(Activity activity) {
    // With no focused view there is no window token, so nothing is hidden.
    View view = activity.getCurrentFocus();
    if (view != null) {
      InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
  }

  /**
   * Show the keyboard.
   *
   * @param view chosen view to start show input
   * @return if keyboard was opened and focus changed - {@link true}, else - {@link false}.
   */
  public static boolean showKeyboard(View view) {
    // For a view that is not attached yet, showing is deferred to attach time and false is
    // returned now, even if the keyboard opens later. The listener is never removed, so every
    // later attach shows the keyboard again.
    if (!ViewCompat.isAttachedToWindow(view)) {
      view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
          showKeyboardInternal(v);
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
          // do nothing
        }
      });
      return false;
    }
    return showKeyboardInternal(view);
  }

  private static boolean showKeyboardInternal(@NonNull View view) {
    // The keyboard is shown only when the view already has focus or accepts it.
    if (view.isFocused() || view.requestFocus()) {
      try {
        final Context context = view.getContext();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        return imm.showSoftInput(view, 0);
      } catch (Exception x) {
        ReportUtils.reportError("showKeyboardInternal", x);
      }
    }
    return false;
  }

  /**
   * Get proper keyboard input type depends on the vendor
   *
   * @return the type of input for keyboard. See the {@link InputType}
   */
  public static int getSearchInputType() {
    // HTC devices also get the visible-password variation. All other devices get no suggestions
    // plus word capitalisation.
    if (Build.MANUFACTURER.equalsIgnoreCase("htc")) {
      return InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        | InputType.TYPE_TEXT_FLAG_CAP_WORDS
        | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
    } else {
      return InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        | InputType.TYPE_TEXT_FLAG_CAP_WORDS;
    }
  }

}
