/*
 * LinearLayout that measures as a square whose side is the larger of its normally measured width
 * and height.
 */
package io.github.talvezo.tv2.mobile.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SquareLinearLayout extends LinearLayout {

    public SquareLinearLayout(Context context) {
        super(context);
    }

    public SquareLinearLayout(Context context,
                              AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        if(!isInEditMode()) {
            super.onAttachedToWindow();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec,
                             int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The first pass gives the natural size; for example 200x120 yields a side of 200, and
        // both dimensions are then measured again as exactly 200.
        int size = Math.max(getMeasuredWidth(), getMeasuredHeight());

        super.onMeasure(
                MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY)
        );
    }
}
