/*
 * Builds a focusable leanback card for one channel by inflating the shared channel row layout into
 * itself and adjusting it. The inner row loses its own focus and background and gets a fixed width
 * and right padding, and the favorite button becomes a passive icon. Callers fill the card through
 * setters for title, program text, thumbnail, favorite and record flags. The thumbnail fade is
 * shared between setMainImage, fadeIn and the attach and detach callbacks: an image set while
 * detached waits at alpha 0 until attachment starts the fade.
 */
package io.github.talvezo.tv2.mobile.features.search.tele.presentation.support;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.leanback.widget.BaseCardView;

import io.github.talvezo.tv2.mobile.R;
import io.github.talvezo.tv2.mobile.utils.PixelUtils;

public class ChannelCardView extends BaseCardView {

    TextView tvProgramTitle;
    TextView tvTitle;
    ImageView ivThumb;
    ImageView ivRecords;
    ImageButton ibFavorite;
    View marker;

    private boolean mAttachedToWindow;

    public ChannelCardView(Context context) {
        // Each constructor wraps the context in SingleLineCardTheme before the superclass reads
        // its attributes, then runs the same content setup.
        super(new ContextThemeWrapper(context, R.style.SingleLineCardTheme));
        buildImageCardView();
    }

    public ChannelCardView(Context context, AttributeSet attrs) {
        super(new ContextThemeWrapper(context, R.style.SingleLineCardTheme), attrs);
        buildImageCardView();
    }

    public ChannelCardView(Context context, AttributeSet attrs, int defStyle) {
        super(new ContextThemeWrapper(context, R.style.SingleLineCardTheme), attrs, defStyle);
        buildImageCardView();
    }

    private void buildImageCardView() {
        setFocusable(true);
        setFocusableInTouchMode(true);
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.default_background));
        LayoutInflater.from(getContext()).inflate(R.layout.view_tele_channel_default, this);

        marker = findViewById(R.id.marker);
        ivThumb = findViewById(R.id.ivThumb);
        ibFavorite = findViewById(R.id.ibFavorite);
        ivRecords = findViewById(R.id.ivRecords);
        tvTitle = findViewById(R.id.tvTitle);
        tvProgramTitle = findViewById(R.id.tvProgramTitle);

        // The favorite button takes no focus or clicks, so the card stays the one focus and click
        // target.
        ibFavorite.setFocusable(false);
        ibFavorite.setClickable(false);
        marker.setVisibility(GONE);

        // Focus and background are removed from the inflated row so they don't compete with the
        // card's own, and 8 dp of right padding is added.
        final View itemView = findViewById(R.id.list_item_channel);
        itemView.setFocusable(false);
        itemView.setFocusableInTouchMode(false);
        itemView.setBackground(null);
        itemView.setPadding(0, 0, PixelUtils.getPixelsFromDp(getContext(), 8), 0);

        ViewGroup.LayoutParams itemViewLayoutParams = itemView.getLayoutParams();
        // The row gets a fixed width of 320 dp, converted to pixels for the device density.
        itemViewLayoutParams.width = PixelUtils.getPixelsFromDp(getContext(), 320);
        itemView.setLayoutParams(itemViewLayoutParams);
    }

    public void setTitleText(CharSequence text) {
        if (tvTitle == null) {
            return;
        }
        tvTitle.setText(text);
    }

    public void setProgramText(CharSequence text) {
        if (tvProgramTitle == null) {
            return;
        }
        tvProgramTitle.setText(text);
    }

    public void setMainImage(final Drawable drawable) {
        setMainImage(drawable, true);
    }

    public void setMainImage(final Drawable drawable, boolean fade) {
        if (ivThumb == null) {
            return;
        }
        ivThumb.setImageDrawable(drawable);
        // A null drawable hides the thumbnail and resets alpha so no half-finished fade lingers. A
        // non-null drawable is shown and either faded in or snapped to full opacity.
        if (drawable == null) {
            ivThumb.animate().cancel();
            ivThumb.setAlpha(1f);
            ivThumb.setVisibility(INVISIBLE);
        } else {
            ivThumb.setVisibility(VISIBLE);
            if (fade) {
                fadeIn();
            } else {
                ivThumb.animate().cancel();
                ivThumb.setAlpha(1f);
            }
        }
    }

    public void setFavorite(boolean favorite) {
        ibFavorite.setImageResource(favorite ? R.drawable.marker_channel_favorite : R.drawable.marker_channel_no_favorite);
    }

    public void setRecord(boolean haveRecord) {
        ivRecords.setVisibility(haveRecord ? VISIBLE : INVISIBLE);
    }

    private void fadeIn() {
        ivThumb.setAlpha(0);
        // While detached, alpha stays at 0 and onAttachedToWindow starts the fade later.
        if (mAttachedToWindow) {
            ivThumb.animate().alpha(1f).setDuration(ivThumb.getResources()
                    .getInteger(android.R.integer.config_shortAnimTime));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mAttachedToWindow = true;
        // Alpha 0 here marks a fade that fadeIn began while the card was detached.
        if (ivThumb.getAlpha() == 0f) {
            fadeIn();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling the animation and resetting alpha to 1 means a reattached card shows its
        // image fully rather than fading it again.
        mAttachedToWindow = false;
        ivThumb.animate().cancel();
        ivThumb.setAlpha(1f);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }

    public final ImageView getImageView() {
        return ivThumb;
    }
}
