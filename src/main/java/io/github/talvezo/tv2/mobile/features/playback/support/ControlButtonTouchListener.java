/*
 * Runs a given action when a touch on the view is released, consuming both the press and the
 * release.
 */
package io.github.talvezo.tv2.mobile.features.playback.support;

import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

public final class ControlButtonTouchListener implements View.OnTouchListener {
    private final Runnable action;

    public ControlButtonTouchListener(@NonNull Runnable action) {
        this.action = action;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Consuming ACTION_DOWN is needed for the view to receive the rest of the gesture,
        // including ACTION_UP.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // Fires on release even if the finger moved off the view; cancelled gestures and other
            // events return false and run nothing.
            action.run();
            return true;
        }
        return false;
    }
}
