/*
 * A text watcher shows the clear button while the field has text and hides it when it is empty,
 * but only while clear auto mode is on. The view's activated state follows the field's focus. The
 * collapsed flag, set through the CollapsibleActionView callbacks, decides whether the width is
 * forced to the full measure spec. The field text and the auto mode are kept across instance-state
 * save and restore.
 */
package io.github.talvezo.tv2.mobile.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.CollapsibleActionView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import io.github.talvezo.tv2.mobile.R;
import io.github.talvezo.tv2.mobile.unknown.ManualTextWatcher;

/**
 * Search input with a clear button. The input field can be replaced by a layout
 * given through the first SearchInputView styleable attribute.
 */
public class SearchInputView extends LinearLayout implements CollapsibleActionView {

    private EditText etInput;
    private ImageView btnClear;
    /**
     * When false, text changes stop toggling the clear button, while showClearButton and
     * hideClearButton still work.
     */
    private boolean clearAutoMode;

    public SearchInputView(Context context) {
        this(context, null);
    }

    public SearchInputView(Context context,
                           AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchInputView(Context context,
                           AttributeSet attrs,
                           int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        init(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        // In the layout editor the superclass attach callback is skipped.
        if(!isInEditMode()) {
            super.onAttachedToWindow();
        }
    }

    private void init(Context context, AttributeSet attrs) {
        clearAutoMode = true;
        LayoutInflater.from(context).inflate(R.layout.view_search_input_view, this);

        etInput = findViewById(R.id.search_input);
        btnClear = findViewById(R.id.btn_clear);

        if(null != attrs) {
            TypedArray att = context.obtainStyledAttributes(attrs, R.styleable.SearchInputView);

            // Index 0 of the SearchInputView styleable; 0 means no replacement layout was given.
            int res = att.getResourceId(0, 0);
            if(res != 0) {
                LayoutParams xml = (LayoutParams) etInput.getLayoutParams();
                // The margin copy constructor carries only size and margins, so LinearLayout
                // gravity and weight are copied by hand.
                LayoutParams toUse = new LayoutParams((ViewGroup.MarginLayoutParams) xml);
                toUse.gravity = xml.gravity;
                toUse.weight = xml.weight;
                removeView(etInput);

                // Inflated without attaching so the copied params can be set first, then added at
                // index 0 to make it the first child.
                etInput = (EditText) LayoutInflater.from(context).inflate(res, this, false);
                etInput.setLayoutParams(toUse);
                addView(etInput, 0);

            }

            att.recycle();
        }

        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        // The whole view shows as activated while the field has focus.
        etInput.setOnFocusChangeListener((v, hasFocus) -> setActivated(hasFocus));

        btnClear.setOnClickListener(v -> {
            // Emptying the text fires the watcher, which hides the clear button when auto mode is
            // on.
            etInput.setText("");
            etInput.requestFocus();
        });

        etInput.addTextChangedListener(new ManualTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                shouldShowOrDismissClearButton();
            }
        });

        // Sets the button for the initial text, for example hidden when the field starts empty.
        shouldShowOrDismissClearButton();
    }

    public boolean isClearAutoMode() {
        return clearAutoMode;
    }

    public void setClearAutoMode(boolean clearAutoMode) {
        this.clearAutoMode = clearAutoMode;
    }

    public EditText getInput() {
        return etInput;
    }

    public void showClearButton(){
        btnClear.setVisibility(VISIBLE);
    }

    public void hideClearButton(){
        btnClear.setVisibility(GONE);
    }

    private void shouldShowOrDismissClearButton() {
        if(!isClearAutoMode()) {
            return;
        }

        if (etInput.length() == 0) {
            hideClearButton();
        } else {
            showClearButton();
        }
    }

    /**
     * Set only by the CollapsibleActionView callbacks and read in onMeasure.
     */
    private boolean collapsed;

    public boolean isCollapsed() {
        return collapsed;
    }

    @Override
    public void onActionViewExpanded() {
        collapsed = false;
    }

    @Override
    public void onActionViewCollapsed() {
        collapsed = true;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle out = new Bundle();
        // The superclass state is nested under its own key so that onRestoreInstanceState can hand
        // it back.
        out.putParcelable("super", super.onSaveInstanceState());
        out.putCharSequence("inputText", etInput.getText());
        out.putBoolean("autoMode", clearAutoMode);
        return out;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // A state that is not a Bundle did not come from onSaveInstanceState here and goes
        // straight to the superclass.
        if(state instanceof Bundle) {
            Bundle in = (Bundle) state;
            super.onRestoreInstanceState(in.getParcelable("super"));
            // setText fires the watcher under the mode held before this restore, and the restored
            // auto mode applies from the next change; the caret is then moved to the end.
            etInput.setText(in.getCharSequence("inputText"));
            etInput.setSelection(etInput.length());
            setClearAutoMode(in.getBoolean("autoMode"));
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        etInput.setLongClickable(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if(isCollapsed()) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        } else {

            // When expanded, the width becomes EXACTLY the offered size, for example AT_MOST 300
            // becomes EXACTLY 300, so the view takes all the space offered; when collapsed it
            // measures normally.
            int w = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY);
            super.onMeasure(w, heightMeasureSpec);
        }
    }
}
