package io.github.talvezo.tv2.mobile.presentation.reactive.legacy;

import android.text.Editable;

/**
 * The text of a view after it changed. Null for a TextView that is not editable.
 */
public final class TextViewAfterTextChangeEvent {

    private final Editable mEditable;

    public TextViewAfterTextChangeEvent(Editable editable) {
        mEditable = editable;
    }

    public Editable getEditable() {
        return mEditable;
    }
}
