/*
 * Implements every OnBottomListener callback as an empty no-op, so a subclass can override only
 * the ones it needs.
 */
package io.github.talvezo.tv2.mobile.widgets;

public class DefaultBottomListener implements BottomLayout.OnBottomListener {
	@Override
	public void onPressUp() {

	}

	@Override
	public void onPressDown() {

	}

	@Override
	public void onPressLeft() {

	}

	@Override
	public void onPressRight() {

	}

	@Override
	public void onPressInside() {

	}
}
