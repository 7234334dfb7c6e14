/*
 * D-pad seek bar: left and right keys move progress by a fixed step, and an
 * OnHardwareChangeListener approves each move and decides whether, at either end, the key goes
 * unhandled so focus can reach the previous or next program. Until a listener is set, keys go to
 * the superclass and are reported unhandled. The drawable passed to setThumb is kept so that
 * getThumbDrawable can return it.
 */
package io.github.talvezo.tv2.mobile.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

public class RewindView extends AppCompatSeekBar {

    /**
     * Progress units moved per D-pad press.
     */
    private static final int STEP = 60;

    private Drawable mThumb;
    private OnHardwareChangeListener mHardwareListener;

    public RewindView(Context context) {
        super(context);
    }

    public RewindView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RewindView(Context context,
                      AttributeSet attrs,
                      int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void setThumb(Drawable thumb) {
        super.setThumb(thumb);
        mThumb = thumb;
    }

    public Drawable getThumbDrawable() {
        return mThumb;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For Back, or when no listener is set, the superclass still sees the key, but false is
        // returned so the event stays unhandled.
        if(KeyEvent.KEYCODE_BACK == event.getKeyCode() || null == mHardwareListener) {
            super.onKeyDown(keyCode, event);
            return false;
        }

        boolean step = false;
        if(isEnabled()) {
            int progress = getProgress();

            switch(keyCode){
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // At 0 with no previous program, the step still runs with progress 0, so the
                    // listener is asked about 0 again.
                    if(progress == 0) {
                        // at the start: let focus move to the previous program if there is one
                        if(mHardwareListener != null && mHardwareListener.isPreviousProgramAvailable()) {
                            return false;
                        }
                    } else if(progress <= STEP){
                        progress = 0;
                    } else {
                        progress -= STEP;
                    }
                    step = true;
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if(progress >= getMax() ) {
                        // at the end: let focus move to the next program if there is one
                        if(mHardwareListener != null && mHardwareListener.isNextProgramAvailable()) {
                            return false;
                        }
                    }
                    // Not clamped here: with max 1000 and progress 980, the listener is given
                    // 1040, while setProgress keeps the bar itself within max.
                    progress += STEP;
                    step = true;
                    break;
            }
            if(step) {
                if(null == mHardwareListener){
                    this.setProgress(progress);
                } else if(mHardwareListener.onProgressChange(progress)) {
                    this.setProgress(progress);
                    mHardwareListener.onProgressChanged(progress);
                }
            }
        }

        // A step consumes the key even if it was vetoed; other keys, or any key while disabled,
        // fall through to the superclass.
        return step || super.onKeyDown(keyCode, event);

    }

    public void setHardwareListener(OnHardwareChangeListener hardwareListener) {
        this.mHardwareListener = hardwareListener;
    }

    public interface OnHardwareChangeListener {
        boolean isNextProgramAvailable();
        boolean isPreviousProgramAvailable();
        boolean onProgressChange(int newProgress);
        void onProgressChanged(int newProgress);
    }
}
