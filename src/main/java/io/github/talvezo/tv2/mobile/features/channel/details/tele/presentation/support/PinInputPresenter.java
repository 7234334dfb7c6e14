/*
 * Leanback row that holds a single text field for a PIN and passes the entered text to the
 * SearchBarListener's submit callback when the keyboard action completes. When the field gains
 * focus, the presenter opens the soft keyboard by posting synthetic touch events. When it loses
 * focus, the keyboard is hidden through the InputMethodManager. Only the field from the most
 * recently created row is kept, so the keyboard helpers always act on that view.
 */
package io.github.talvezo.tv2.mobile.features.channel.details.tele.presentation.support;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.SearchBar;

import io.github.talvezo.tv2.mobile.R;

/**
 * Row presenter with {@link EditText} inside,
 * which support input by Keyboard and Native Input
 */
public class PinInputPresenter extends RowPresenter {

    private final ContextThemeWrapper mContext;
    private final InputMethodManager mInputMethodManager;
    private final Handler mHandler = new Handler();
    private final SearchBar.SearchBarListener mSearchBarListener;

    /**
     * Assigned in createRowViewHolder, which must run before either keyboard helper is used.
     */
    private EditText etPin;

    public PinInputPresenter(Context context, SearchBar.SearchBarListener searchBarListener) {
        mContext = new ContextThemeWrapper(context, R.style.SideInfoCardStyle);
        mInputMethodManager =
                (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        mSearchBarListener = searchBarListener;

        // disable the select level effect on the row
        setSelectEffectEnabled(false);
    }

    @Override
    protected ViewHolder createRowViewHolder(ViewGroup parent) {
        View root = LayoutInflater.from(mContext)
                .inflate(R.layout.tv_row_pin, parent, false);

        etPin = root.findViewById(R.id.etPin);

        // The Done action is given the play label, so the keyboard's action button reads as
        // starting playback and reports IME_ACTION_DONE, which the editor listener treats as a
        // submit.
        etPin.setImeActionLabel(mContext.getString(R.string.details_key_play), EditorInfo.IME_ACTION_DONE);
        etPin.setImeOptions(EditorInfo.IME_ACTION_DONE);

        // Ensure that keyboard will show on focus for TV
        etPin.setShowSoftInputOnFocus(true);
        etPin.setNextFocusUpId(0);

        etPin.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showNativeKeyboard();
                } else {
                    hideNativeKeyboard();
                }
            }
        });

        etPin.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter or D-pad centre is consumed on both key down and key up so the field never
                // handles it itself. Only the up event reopens the keyboard, so a remote click
                // brings the keyboard back after it was dismissed.
                if ((KeyEvent.KEYCODE_ENTER == keyCode || KeyEvent.KEYCODE_DPAD_CENTER == event.getKeyCode())) {
                    if (KeyEvent.ACTION_UP == event.getAction()) {
                        showNativeKeyboard();
                    }
                    return true;
                }
                return false;
            }
        });

        etPin.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_NULL is swallowed without submitting. IME_ACTION_NONE with no event, and
                // IME_ACTION_DONE, both submit the current text and close the keyboard.
                if (actionId == EditorInfo.IME_NULL) {
                    return true;
                } else if (actionId == EditorInfo.IME_ACTION_NONE && event == null) {
                    mSearchBarListener.onSearchQuerySubmit(etPin.getText().toString());
                    hideNativeKeyboard();
                    return true;
                } else if (EditorInfo.IME_ACTION_DONE == actionId) {
                    mSearchBarListener.onSearchQuerySubmit(etPin.getText().toString());
                    hideNativeKeyboard();
                    return true;
                }
                return false;
            }
        });

        return new ViewHolder(root);
    }


    /**
     * Posted so it runs after the current focus change completes. The down and up touch pair at
     * the field's bottom-right corner makes the field behave as if tapped, so it asks for the soft
     * keyboard just as a touch would.
     */
    private void showNativeKeyboard() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                etPin.requestFocusFromTouch();
                etPin.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                        MotionEvent.ACTION_DOWN, etPin.getWidth(), etPin.getHeight(), 0));
                etPin.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                        MotionEvent.ACTION_UP, etPin.getWidth(), etPin.getHeight(), 0));
            }
        });
    }

    private void hideNativeKeyboard() {
        mInputMethodManager.hideSoftInputFromWindow(etPin.getWindowToken(), 0);
    }
}
