/*
 * Reads text from edit fields, returning an empty string when a field holds no text. It also
 * adjusts hint display on text-input fields depending on the device maker.
 */
package io.github.talvezo.tv2.mobile.utils;

import android.graphics.Color;
import android.os.Build;
import android.text.Editable;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.google.android.material.textfield.TextInputEditText;

import java.util.Locale;

public class ViewUtils {

  private static final String MEIZU_MANUFACTURER = "MEIZU";

  public static <T extends EditText> String pullString(@NonNull final T rTView) {
    Editable text = rTView.getText();
    return text != null ? text.toString() : "";
  }

  public static <T extends EditText> String trimString(@NonNull final T rTView) {
    return pullString(rTView).trim();
  }

  /**
   * The maker is upper-cased under Locale.US, so case does not matter. On MEIZU devices the hint
   * is kept but drawn transparent; on all others the field's own hint is cleared.
   */
  public static void hackFixHintsForMeizu(final TextInputEditText... rTViews) {
    final String manufacturer = Build.MANUFACTURER.toUpperCase(Locale.US);
    for (final TextInputEditText editText : rTViews) {
      if (manufacturer.contains(MEIZU_MANUFACTURER)) {
        editText.setHintTextColor(Color.TRANSPARENT);
        editText.setHint(editText.getHint());
      } else {
        editText.setHint(null);
      }
    }
  }

}
