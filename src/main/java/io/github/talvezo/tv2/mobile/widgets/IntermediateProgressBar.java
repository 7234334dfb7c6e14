/*
 * An indeterminate progress indicator drawn as a row of identical drawables whose alphas form a
 * ramp that shifts one element per tick. init loads the element count and tick interval from XML
 * and gives each element its starting alpha. Attaching starts an Rx interval that reassigns the
 * alphas on the main thread and invalidates; detaching disposes it. onDraw lays the elements out
 * as equal squares centered in the view.
 */
package io.github.talvezo.tv2.mobile.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import io.github.talvezo.tv2.mobile.R;
import io.github.talvezo.tv2.mobile.utils.ReportUtils;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class IntermediateProgressBar extends View {
	private static final int DEFAULT_COUNT = 5;
	private static final int DEFAULT_DURATION_MS = 180;
	private Disposable subscription;
	private Drawable[] images;
	private int animationDuration = DEFAULT_DURATION_MS;
	private int colorSegment;

	public IntermediateProgressBar(Context context) {
		super(context);
		init(context, null);
	}

	public IntermediateProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	@Override
	protected void onAttachedToWindow() {
		if (!isInEditMode()) {
			super.onAttachedToWindow();
			// A previous subscription is disposed first, so attaching again never leaves two
			// timers running.
			if (subscription != null) subscription.dispose();
			subscription = Observable.interval(animationDuration, TimeUnit.MILLISECONDS)
					.distinctUntilChanged()
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(l -> {
						// Worked example with five elements, so colorSegment is 51: at tick 0,
						// element 4 gets 51 and element 0 gets 255. At tick 1, element 1 gets 255
						// and element 0 wraps to 51, so the brightest element moves one step right
						// per tick.
						final int mod = (int) (l % images.length);
						for (int i = images.length - 1, mi = mod; i >= 0; i--, mi++) {
							final Drawable drawable = images[i];
							drawable.setAlpha(colorSegment + (mi % images.length) * colorSegment);
						}
						invalidate();
					}, e -> ReportUtils.makeReport("IntermediateProgressBar.onAttachedToWindow", e));
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (subscription != null) {
			subscription.dispose();
			subscription = null;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Worked example for 500 by 100 pixels with five elements: minSize 20, space 5, imageSize
		// 15 and shift 7. start is 215, then 210 for an odd count, so the middle element lands at
		// x 250, the center.
		final float minSize = Math.min(getWidth() / images.length, getHeight() / images.length);
		final float space = minSize * 0.25f;
		final int imageSize = Math.round(minSize - space);
		final int shift = imageSize / 2;
		final int centerX = getWidth() / 2;
		final int centerY = getHeight() / 2;
		float start = Math.round(centerX - (images.length / 2) * imageSize - ((images.length / 2) - 1) * space);
		start = (int) (images.length % 2 == 0 ? (start + space) : (start - space));
		for (int i = 0; i < images.length; i++) {
			final int startX = Math.round(start + i * imageSize + i * space);
			images[i].setBounds(startX - shift, centerY - shift, startX + shift, centerY + shift);
			images[i].draw(canvas);
		}
	}

	private void init(Context context, AttributeSet attrs) {
		int elementsCount = DEFAULT_COUNT;
		if (attrs != null) {
			final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IntermediateProgressBar);
			try {
				elementsCount = a.getInt(R.styleable.IntermediateProgressBar_count, DEFAULT_COUNT);
				animationDuration = a.getInt(R.styleable.IntermediateProgressBar_duration, DEFAULT_DURATION_MS);
			} finally {
				a.recycle();
			}
		}
		// The count must be at least 1, since it divides 255. Element i starts at alpha (i + 1)
		// times the segment, so the last element is brightest until the first tick.
		colorSegment = 255 / elementsCount;
		images = new Drawable[elementsCount];
		for (int i = 0; i < elementsCount; i++) {
			images[i] = ContextCompat.getDrawable(getContext(), R.drawable.background_intermediate_progress_element);
			final Drawable drawable = images[i];
			drawable.setAlpha(colorSegment + i * colorSegment);
		}
	}
}
