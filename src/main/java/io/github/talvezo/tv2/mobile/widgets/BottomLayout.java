/*
 * A focusable frame that turns D-pad, Enter and Back keys, and touch presses in mobile mode, into
 * five OnBottomListener callbacks. Its mode comes from the device_mode XML attribute and defaults
 * to mobile. Mobile mode also enables focus in touch mode and touch handling. Callers call
 * activate to start receiving keys and take focus, and deactivate to stop. Between the two,
 * lockFocus makes the view pull focus back whenever it loses it.
 */
package io.github.talvezo.tv2.mobile.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import io.github.talvezo.tv2.mobile.R;
import io.github.talvezo.tv2.mobile.unknown.StringUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class BottomLayout extends FrameLayout implements View.OnKeyListener, View.OnTouchListener {
	private OnBottomListener mOnBottomListener;
	private String mMode;
	/**
	 * When true, the focus listener set in init reclaims focus each time the view loses it;
	 * deactivate and unlockFocus clear it.
	 */
	private boolean mLockedFocus;


	public BottomLayout(Context context) {
		super(context);
		init(null);
	}

	public BottomLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	@Override
	protected void onAttachedToWindow() {
		if (!isInEditMode()) {
			super.onAttachedToWindow();
		}
	}

	public void setOnBottomListener(OnBottomListener onBottomListener) {
		mOnBottomListener = onBottomListener;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Back is passed to the default key handling and reported as unconsumed, so the host can
		// still act on it.
		if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
			super.onKeyDown(keyCode, event);
			return false;
		}

		// Enter, center, up and down fire on key release, while left and right fire on each key
		// down, including repeats while the key is held. Every branch except the final else
		// consumes both the down and the up event, even when no listener is set.
		if (KeyEvent.KEYCODE_ENTER == event.getKeyCode() || KeyEvent.KEYCODE_DPAD_CENTER == event.getKeyCode()) {
			if (KeyEvent.ACTION_UP == event.getAction() && (mOnBottomListener != null)) mOnBottomListener.onPressInside();
		} else if (KeyEvent.KEYCODE_DPAD_DOWN == event.getKeyCode()) {
			if (KeyEvent.ACTION_UP == event.getAction() && (mOnBottomListener != null)) mOnBottomListener.onPressDown();
		} else if (KeyEvent.KEYCODE_DPAD_UP == event.getKeyCode()) {
			if (KeyEvent.ACTION_UP == event.getAction() && (mOnBottomListener != null)) mOnBottomListener.onPressUp();
		} else if (KeyEvent.KEYCODE_DPAD_LEFT == event.getKeyCode()) {
			if (KeyEvent.ACTION_DOWN == event.getAction() && (mOnBottomListener != null))mOnBottomListener.onPressLeft();
		} else if (KeyEvent.KEYCODE_DPAD_RIGHT == event.getKeyCode()) {
			if (KeyEvent.ACTION_DOWN == event.getAction()) {
				if (mOnBottomListener != null)
					mOnBottomListener.onPressRight();
			}
		} else {
			return false;
		}

		return true;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only the first touch of a gesture counts, and it is consumed only when a listener is
		// set.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (mOnBottomListener != null) {
				mOnBottomListener.onPressInside();
				return true;
			}
		}
		return false;
	}

	private void init(AttributeSet attrs) {
		if (attrs != null) {
			final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.BottomLayout);
			try {
				mMode = a.getString(R.styleable.BottomLayout_device_mode);
			} finally {
				a.recycle();
			}
		}

		// A missing or empty attribute falls back to mobile mode.
		if (StringUtils.isEmpty(mMode))
			mMode = Mode.MOBILE;

		setClickable(true);
		setFocusable(true);

		if (mMode.equals(Mode.MOBILE)) {
			setFocusableInTouchMode(true);
			setOnTouchListener(this);
		}
		setOnFocusChangeListener((v, hasFocus) -> {
			// Posting defers the request until the current focus change has finished, so the view
			// takes focus back after another view has grabbed it.
			if (mLockedFocus && !hasFocus) post(this::requestFocus);
		});
	}

	public void activate() {
		if (mMode.equals(Mode.MOBILE))
			setSystemUiVisibility(0x1307);
		setOnKeyListener(this);
		if (!isFocused()) requestFocus();
	}

	public void deactivate() {
		// Focus is unlocked first, so the focus listener stops pulling focus back once the view is
		// deactivated.
		unlockFocus();
		setOnKeyListener(null);
		if (mMode.equals(Mode.MOBILE))
			setSystemUiVisibility(0x600);
	}

	public void lockFocus() {
		mLockedFocus = true;
	}

	public void unlockFocus() {
		mLockedFocus = false;
	}

	public interface OnBottomListener {
		void onPressUp();

		void onPressDown();

		void onPressLeft();

		void onPressRight();

		void onPressInside();
	}

	@Retention(RetentionPolicy.SOURCE)
	public @interface Mode {
		String MOBILE = "mobile";
		String TV = "tv";
	}
}
