/*
 * A LinearLayout whose focus search can be replaced outright by an installed listener.
 */
package io.github.talvezo.tv2.mobile.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class MasterLinearLayout extends LinearLayout {
	private OnMasterFocusSearchListener mOnMasterFocusSearchListener;

	public MasterLinearLayout(Context context) {
		super(context);
	}

	public MasterLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MasterLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public MasterLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	@Override
	protected void onAttachedToWindow() {
		if (!isInEditMode()) {
			super.onAttachedToWindow();
		}
	}

	@Override
	public View focusSearch(View focused, int direction) {
		// When a listener is set, its answer is returned as is, null included, and the default
		// search is skipped. Setting the listener back to null restores the default search.
		if (mOnMasterFocusSearchListener != null)
			return mOnMasterFocusSearchListener.focusSearch(focused, direction);
		return super.focusSearch(focused, direction);
	}

	public void setOnMasterFocusSearchListener(OnMasterFocusSearchListener onMasterFocusSearchListener) {
		mOnMasterFocusSearchListener = onMasterFocusSearchListener;
	}

	public interface OnMasterFocusSearchListener {
		View focusSearch(View focused, int direction);
	}
}
