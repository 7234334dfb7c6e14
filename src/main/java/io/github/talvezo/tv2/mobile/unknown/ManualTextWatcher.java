package io.github.talvezo.tv2.mobile.unknown;

import android.text.TextWatcher;

/**
 * A TextWatcher where only afterTextChanged has to be written.
 */
public abstract class ManualTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
