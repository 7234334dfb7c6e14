/*
 * Binds Channel items onto ChannelCardView cards. Text, favorite and record flags are set
 * directly, and Picasso loads the thumbnail from a URL built on the image host, with rounded
 * corners and a fade-in once loaded. Unbinding clears the image before the card is reused.
 */
package io.github.talvezo.tv2.mobile.features.search.tele.presentation.support;

import android.content.Context;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import io.github.talvezo.tv2.mobile.models.Channel;
import io.github.talvezo.tv2.mobile.presentation.transformaion.RoundCornersTransformation;
import io.github.talvezo.tv2.mobile.unknown.presentation.AbstractCardPresenter;
import io.github.talvezo.tv2.mobile.utils.AnimUtils;
import io.github.talvezo.tv2.mobile.utils.CommonUtils;

import java.util.Locale;

import org.joda.time.DateTime;

public class ChannelPresenter extends AbstractCardPresenter<ChannelCardView, Channel> {
    private final String mImageHost;
    private final DateTime mTimeInstance;

    public ChannelPresenter(Context context, String imageHost) {
        super(context);
        mImageHost = imageHost;
        // This instant is captured once, so every URL from this presenter carries the year and
        // day-of-year of construction time, not of bind time.
        mTimeInstance = new DateTime();
    }

    @Override
    protected ChannelCardView onCreateView() {
        return new ChannelCardView(
                getContext());
    }

    @Override
    public void onBindViewHolder(final Channel item, final ChannelCardView cardView) {
        cardView.setTitleText(item.getName());
        cardView.setProgramText(item.obtainProgramName());
        cardView.setFavorite(item.isFavorite());
        cardView.setRecord(item.getRecords() > 0);
        // The URL is the channel image address plus year and daypos query parameters, where daypos
        // is the day of the year (1 to 366). Locale.ENGLISH keeps the formatted digits ASCII.
        String imgUrl = String.format(Locale.ENGLISH, "%s?year=%d&daypos=%d",
                CommonUtils.getURL(mImageHost, item),
                mTimeInstance.year().get(),
                mTimeInstance.dayOfYear().get()
        );
        Picasso.get().load(imgUrl)
                .transform(new RoundCornersTransformation(5, 10))
                .into(cardView.getImageView(), new Callback.EmptyCallback() {
                    @Override
                    public void onSuccess() {
                        super.onSuccess();
                        AnimUtils.fadeIn(cardView.getImageView());
                    }
                });
    }

    @Override
    public void onUnbindViewHolder(ChannelCardView cardView) {
        // setMainImage(null) hides the thumbnail and cancels any running fade before the card is
        // reused.
        cardView.setMainImage(null);
    }
}
