/*
 * Binds HeaderItems to image cards with a single-line card theme. Each card gets its title from
 * the item name, and a fixed padding around its image. The item id picks the drawable, which
 * Picasso loads into the card image.
 */
package io.github.talvezo.tv2.mobile.features.navigation.tele.presentation.support;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.widget.ImageView;

import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ImageCardView;

import com.squareup.picasso.Picasso;

import io.github.talvezo.tv2.mobile.R;
import io.github.talvezo.tv2.mobile.unknown.Preconditions;
import io.github.talvezo.tv2.mobile.unknown.presentation.AbstractCardPresenter;
import io.github.talvezo.tv2.mobile.utils.PixelUtils;

public class GridItemPresenter extends AbstractCardPresenter<ImageCardView, HeaderItem> {
    /**
     * This is 16dp converted to pixels for this device, computed once in the constructor and used
     * on all four sides of every card image.
     */
    private final int mImagePadding;

    public GridItemPresenter(Context context) {
        // The theme wrapper is handed to the superclass, so cards built from getContext() in
        // onCreateView get the SingleLineCardTheme style. The raw context is still used for the dp
        // conversion.
        super(new ContextThemeWrapper(Preconditions.checkNotNull(context), R.style.SingleLineCardTheme));
        mImagePadding = PixelUtils.getPixelsFromDp(context, 16);
    }

    @Override
    protected ImageCardView onCreateView() {
        return new ImageCardView(getContext());
    }

    @Override
    public void onBindViewHolder(HeaderItem headerItem, ImageCardView cardView) {
        ImageView mainImageView = cardView.getMainImageView();
        mainImageView.setPadding(
                mImagePadding, mImagePadding, mImagePadding, mImagePadding);

        cardView.setTitleText(headerItem.getName());

        // Ids 10, 11 and 12 match the profile, settings and subscriptions items that
        // GroupsConverter adds. Any other id returns after the title is set, and no image is
        // loaded.
        int res = -1;
        if (headerItem.getId() == 10) {
            res = R.drawable.pref_person;
        } else if (headerItem.getId() == 11) {
            res = R.drawable.pref_settings;
        } else if (headerItem.getId() == 12) {
            res = R.drawable.pref_subscriptions;
        } else {
            return;
        }
        Picasso.get().load(res).into(cardView.getMainImageView());
    }


}
