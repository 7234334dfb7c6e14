/*
 * A player control overlay that inflates the media_view layout into itself and exposes its play,
 * scale and audio buttons, seek bar and time bar to the caller. setLength sets the bar's range and
 * the time labels, and setProgress moves the bar. setSeeking marks when the user is dragging, so
 * playback updates do not fight the thumb. init also tints the seek bar layers and thumb and
 * caches the play and pause icons that setPlayPauseState uses.
 */
package io.github.talvezo.tv2.mobile.widgets;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;

import io.github.talvezo.tv2.mobile.R;
import io.github.talvezo.tv2.mobile.utils.ApplicationUtils;
import io.github.talvezo.tv2.mobile.utils.PixelUtils;

public class MediaController extends RelativeLayout {
	/**
	 * Icon cache keyed by drawable resource id; setPlayPauseState reads only the two ids added in
	 * init.
	 */
	private final ArrayMap<Integer, Drawable> mIconsMap = new ArrayMap<>();
	private TextView mCurrentTime;
	private TextView mLengthTime;
	private RewindView mRewindView;
	private ImageButton mPlayButton;
	private ImageButton mScaleButton;
	private ImageButton mAudioTrackButton;
	private ViewGroup mTimeBar;

	private int mLength;

	/**
	 * Set from outside while the user drags the seek bar; while it is true, setProgress leaves the
	 * primary progress alone.
	 */
	private boolean mSeeking;

	public MediaController(Context context) {
		super(context);
		init();
	}

	public MediaController(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	@Override
	protected void onAttachedToWindow() {
		if (!isInEditMode()) {
			super.onAttachedToWindow();
		}
	}

	public boolean isSeeking() {
		return mSeeking;
	}

	public void setSeeking(boolean seeking) {
		mSeeking = seeking;
	}

	public void setPlayPauseState(boolean showPause) {
		mPlayButton.setImageDrawable(mIconsMap.get(showPause ? R.drawable.ic_pause_24px : R.drawable.ic_play_arrow_24px));
	}

	public int getProgress() {
		return mRewindView.getProgress();
	}

	public void setProgress(int progress) {
		// Secondary progress always follows playback, so while seeking it still marks where
		// playback actually is.
		mRewindView.setSecondaryProgress(progress);
		if (!mSeeking) {
			mRewindView.setProgress(progress);
		}
	}

	public int getLength() {
		return mLength;
	}

	public void setLength(String pattern, int currentTime, int totalLength) {
		// The bar's range is the remaining time, not the total: with a total of 3600 and a current
		// time of 600, the max becomes 3000.
		mLength = totalLength - currentTime;

		mLengthTime.setText(ApplicationUtils.formatTime(getContext(), pattern, totalLength));
		mCurrentTime.setText(ApplicationUtils.formatTime(getContext(), pattern, currentTime));

		// A remaining length below 1 hides the whole time bar; the secondary progress restarts at
		// 0 for the new range.
		mTimeBar.setVisibility(mLength < 1 ? GONE : VISIBLE);
		mRewindView.setMax(mLength);
		mRewindView.setSecondaryProgress(0);
	}

	public ImageButton getButtonPlayView() {
		return mPlayButton;
	}

	public ImageButton getButtonAudioView() {
		return mAudioTrackButton;
	}

	public ImageButton getButtonScaleView() {
		return mScaleButton;
	}

	public RewindView getRewindView() {
		return mRewindView;
	}

	public ViewGroup getTimeBar() {
		return mTimeBar;
	}

	private void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.media_view, this, true);

		final int controllerPadding = getResources().getDimensionPixelSize(R.dimen.player_controls_padding);

		setPadding(controllerPadding, controllerPadding, controllerPadding, controllerPadding);

		setBackground(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.app_black_alpha)));

		addIcon(R.drawable.ic_play_arrow_24px);
		addIcon(R.drawable.ic_pause_24px);

		mRewindView = findViewById(R.id.control_bar);
		mTimeBar = findViewById(R.id.time_bar);
		mCurrentTime = findViewById(R.id.tvCurrentTime);
		mLengthTime = findViewById(R.id.tvLengthTime);
		mPlayButton = findViewById(R.id.btnPlay);
		mScaleButton = findViewById(R.id.btnScale);
		mAudioTrackButton = findViewById(R.id.btnAudioTrack);
		// The rewind and forward buttons in the inflated layout are always hidden here.
		findViewById(R.id.btnRewind).setVisibility(GONE);
		findViewById(R.id.btnForward).setVisibility(GONE);

		// The seek bar's progress drawable must be a LayerDrawable with progress and
		// secondaryProgress layers, or this cast and the tinting below fail.
		final LayerDrawable layerDrawable = (LayerDrawable) mRewindView.getProgressDrawable();
		final Drawable progressBarDrawable = layerDrawable.findDrawableByLayerId(android.R.id.progress);
		final Drawable secondaryProgressDrawable = layerDrawable.findDrawableByLayerId(android.R.id.secondaryProgress);

		// The primary layer is recolored with the half accent using SRC_IN, the secondary layer
		// uses the full accent with SRC_OVER, and the thumb gets the full accent with SRC_IN.
		progressBarDrawable.setColorFilter(new PorterDuffColorFilter(
				ContextCompat.getColor(getContext(), R.color.app_accent_50),
				PorterDuff.Mode.SRC_IN
		));
		secondaryProgressDrawable.setColorFilter(new PorterDuffColorFilter(
				ContextCompat.getColor(getContext(), R.color.app_accent),
				PorterDuff.Mode.SRC_OVER
		));
		mRewindView.getThumbDrawable().setColorFilter(new PorterDuffColorFilter(
				ContextCompat.getColor(getContext(), R.color.app_accent),
				PorterDuff.Mode.SRC_IN
		));
	}

	private void addIcon(int resId) {
		mIconsMap.put(resId, PixelUtils.fromVector(getContext(), resId));
	}
}
