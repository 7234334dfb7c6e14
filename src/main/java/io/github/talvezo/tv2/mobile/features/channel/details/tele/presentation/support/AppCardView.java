/*
 * Focusable card that shows an application's icon, which Picasso loads from a pname URI built from
 * the package name, plus a check mark when the item is selected. A focused-state background sits
 * behind the icon and fades in or out as focus changes.
 */
package io.github.talvezo.tv2.mobile.features.channel.details.tele.presentation.support;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.ImageView;

import androidx.leanback.widget.BaseCardView;

import com.squareup.picasso.Picasso;

import io.github.talvezo.tv2.mobile.R;
import io.github.talvezo.tv2.mobile.models.ApplicationInfo;
import io.github.talvezo.tv2.mobile.utils.PixelUtils;

public class AppCardView extends BaseCardView {

    private static final int ANIMATION_DURATION = 200;

    public AppCardView(Context context) {
        super(new ContextThemeWrapper(context, R.style.CharacterCardStyle), null, 0);
        LayoutInflater.from(context).inflate(R.layout.tv_view_app, this);

        final ImageView imageView = findViewById(R.id.main_image);
        imageView.setBackgroundResource(R.drawable.icon_focused);
        // Starts the highlight fully transparent so only a focused card shows it. The focus
        // listener animates this same drawable.
        imageView.getBackground().setAlpha(0);

        setOnFocusChangeListener((v, hasFocus) -> {
            animateIconBackground(imageView.getBackground(), hasFocus);
        });
        setFocusable(true);
    }

    public void bindView(ApplicationInfo appInfo) {
        ImageView imageView = findViewById(R.id.main_image);
        ImageView checked = findViewById(R.id.checked_view);

        Uri uri = new Uri.Builder()
                .scheme("pname")
                .path(appInfo.getPackageName())
                .build();

        // Visibility is set on every bind, so a reused card does not keep a check mark from an
        // earlier item.
        checked.setVisibility(appInfo.isSelected() ? VISIBLE : GONE);

        Picasso.get()
                .load(uri)
                .error(PixelUtils.fromVector(getContext(), R.drawable.ic_list_white_18dp))
                .into(imageView);
    }

    /**
     * Fades alpha from 0 to 255 on focus and back on loss, over 200 ms. Each animation starts from
     * a fixed end value, so a quick toggle jumps instead of reversing.
     */
    private void animateIconBackground(Drawable icon, boolean hasFocus) {
        if (hasFocus) {
            ObjectAnimator.ofInt(icon, "alpha", 0, 255)
                    .setDuration(ANIMATION_DURATION)
                    .start();
        } else {
            ObjectAnimator.ofInt(icon, "alpha", 255, 0)
                    .setDuration(ANIMATION_DURATION)
                    .start();
        }
    }
}
