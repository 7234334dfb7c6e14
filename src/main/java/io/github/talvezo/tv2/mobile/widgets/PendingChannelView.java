/*
 * A vertical view showing a channel name above a loading progress bar. Both are set from XML
 * attributes at inflation or later through setChannelName and setProgress.
 */
package io.github.talvezo.tv2.mobile.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import io.github.talvezo.tv2.mobile.R;
import io.github.talvezo.tv2.mobile.unknown.StringUtils;

public class PendingChannelView extends LinearLayout {
	private TextView mChannelNameTextView;
	private ProgressBar mLoadingProgressBar;

	public PendingChannelView(Context context) {
		super(context);
		init(null);
	}

	public PendingChannelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	@Override
	protected void onAttachedToWindow() {
		if (!isInEditMode()) {
			super.onAttachedToWindow();
		}
	}

	private void init(AttributeSet attrs) {
		setOrientation(LinearLayout.VERTICAL);

		// The layout is attached to this view, so the lookups below search inside it.
		LayoutInflater.from(getContext()).inflate(R.layout.widget_pending_channel, this);
		mChannelNameTextView = findViewById(R.id.channel_name_text_view);
		mLoadingProgressBar = findViewById(R.id.loading_progress_bar);
		// Progress values, from XML or setProgress, are on a 0 to 500 scale.
		mLoadingProgressBar.setMax(500);

		// Attributes are read only when the view is inflated from XML. A missing loading_progress
		// starts the bar at 0, and the name goes through StringUtils.nonNull, as in
		// setChannelName.
		if (attrs != null) {
			final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.PendingChannelView);
			try {
				final String displayName = a.getString(R.styleable.PendingChannelView_channel);
				final int progressVal = a.getInt(R.styleable.PendingChannelView_loading_progress, 0);

				mChannelNameTextView.setText(StringUtils.nonNull(displayName));
				mLoadingProgressBar.setProgress(progressVal);
			} finally {
				a.recycle();
			}
		}
	}

	public void setChannelName(String channelName) {
		mChannelNameTextView.setText(StringUtils.nonNull(channelName));
	}

	public void setProgress(int progress) {
		mLoadingProgressBar.setProgress(progress);
	}
}
