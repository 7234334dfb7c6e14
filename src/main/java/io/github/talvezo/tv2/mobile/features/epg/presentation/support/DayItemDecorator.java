/*
 * Gives each day item a 6 dp inset on the left and right and half that above and below, so two
 * stacked items end up 6 dp apart.
 */
package io.github.talvezo.tv2.mobile.features.epg.presentation.support;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import io.github.talvezo.tv2.mobile.utils.PixelUtils;

/**
 * Adds inter-item paddings.
 */
public class DayItemDecorator extends RecyclerView.ItemDecoration {

    private final int mOffset;

    public DayItemDecorator(Context context) {
        this.mOffset = PixelUtils.getPixelsFromDp(context, 6);
    }

    @Override
    public void getItemOffsets(Rect outRect, View v, RecyclerView parent, RecyclerView.State state) {
        // Integer halving drops an odd pixel: an offset of 9 px gives 4 above and 4 below.
        outRect.bottom = mOffset / 2;
        outRect.top = mOffset / 2;
        outRect.left = mOffset;
        outRect.right = mOffset;
    }
}
