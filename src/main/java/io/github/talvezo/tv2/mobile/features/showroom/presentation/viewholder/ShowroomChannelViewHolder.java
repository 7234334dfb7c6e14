/*
 * Recycler row for one channel. The constructor wires key and focus listeners, and bind fills the
 * name, the current program title, the favourite and records markers, and a thumbnail loaded with
 * Picasso. The thumbnail URL adds the year and day of year to the channel URL, so the cached image
 * changes once per day. Key presses are forwarded with the channel from the latest bind, and the
 * focus marker is shown only when the focus callback accepts the change.
 */
package io.github.talvezo.tv2.mobile.features.showroom.presentation.viewholder;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import io.github.talvezo.tv2.mobile.R;
import io.github.talvezo.tv2.mobile.features.showroom.presentation.support.OnChannelFocusChangeCallback;
import io.github.talvezo.tv2.mobile.features.showroom.presentation.support.OnChannelKeyDownListener;
import io.github.talvezo.tv2.mobile.models.Channel;
import io.github.talvezo.tv2.mobile.presentation.transformaion.RoundCornersTransformation;
import io.github.talvezo.tv2.mobile.unknown.Preconditions;
import io.github.talvezo.tv2.mobile.utils.CommonUtils;

import java.util.Locale;

import org.joda.time.DateTime;

public class ShowroomChannelViewHolder extends RecyclerView.ViewHolder {

    /**
     * Filled with Locale.ENGLISH so the numbers use ASCII digits; a base URL u on day 45 gives
     * u?year=Y&daypos=45.
     */
    private static final String IMAGE_URL_MASK = "%s?year=%d&daypos=%d";
    private final DateTime mDateTime;
    private final String mImageHost;
    private final View mMarker;
    private final ImageView mThumbImageView;
    private final ImageButton mFavoriteImageButton;
    private final ImageView mRecordsImageView;
    private final TextView mTitleTextView;
    private final TextView mProgramTitleTextView;
    private final OnChannelKeyDownListener mKeyDownListener;
    private Channel mChannel;
    private final OnChannelFocusChangeCallback mOnChannelFocusChangeCallback;

    //region [ CONSTRUCTORS ]

    public ShowroomChannelViewHolder(View itemView,
                                     OnChannelKeyDownListener keyDownListener,
                                     OnChannelFocusChangeCallback focusChangeCallback,
                                     String imageHost) {
        super(itemView);
        mKeyDownListener = Preconditions.checkNotNull(keyDownListener);
        mOnChannelFocusChangeCallback = Preconditions.checkNotNull(focusChangeCallback);
        mImageHost = Preconditions.checkNotNull(imageHost);
        // Captured once at construction, so every bind of this holder uses the same year and day.
        mDateTime = new DateTime();
        mMarker = itemView.findViewById(R.id.marker);
        // The marker starts hidden, and only the focus listener makes it visible.
        mMarker.setVisibility(View.INVISIBLE);
        mThumbImageView = itemView.findViewById(R.id.ivThumb);
        mFavoriteImageButton = itemView.findViewById(R.id.ibFavorite);
        mRecordsImageView = itemView.findViewById(R.id.ivRecords);
        mTitleTextView = itemView.findViewById(R.id.tvTitle);
        mProgramTitleTextView = itemView.findViewById(R.id.tvProgramTitle);

        // The favourite button only shows state, so focus and clicks stay on the row itself.
        mFavoriteImageButton.setFocusable(false);
        mFavoriteImageButton.setClickable(false);

        itemView.setOnKeyListener(
                new OnPressListener(
                        event -> {
                            // The position is passed unchecked and can be -1 (NO_POSITION) when
                            // the holder is not bound.
                            mKeyDownListener.onPressed(
                                    mChannel, getBindingAdapterPosition(), event);
                            return null;
                        }
                )
        );
        itemView.setOnFocusChangeListener(
                (v, hasFocus) -> {
                    final int position = getBindingAdapterPosition();
                    // The callback's boolean decides whether this row draws its own focus marker;
                    // positions of -1 are ignored and leave the marker unchanged.
                    if (position > -1 &&
                            mOnChannelFocusChangeCallback.onFocusChange(position, hasFocus)
                    ) {
                        mMarker.setVisibility(hasFocus ? View.VISIBLE : View.INVISIBLE);
                    }
                }
        );
    }

    //endregion

    public void bind(Channel channel, int themeViewValue) {
        mChannel = Preconditions.checkNotNull(channel);

        mTitleTextView.setText(mChannel.getName());
        mProgramTitleTextView.setText(mChannel.obtainProgramName());
        mFavoriteImageButton.setImageResource(mChannel.isFavorite() ?
                R.drawable.marker_channel_favorite :
                R.drawable.marker_channel_no_favorite);
        // INVISIBLE rather than GONE keeps the space of the records icon, so the row layout does
        // not shift between channels.
        mRecordsImageView.setVisibility(mChannel.getRecords() > 0 ? View.VISIBLE : View.INVISIBLE);

        final String imageUrl = String.format(
                Locale.ENGLISH,
                IMAGE_URL_MASK,
                CommonUtils.getURL(mImageHost, mChannel),
                mDateTime.year().get(),
                mDateTime.dayOfYear().get()
        );
        // Theme 1 loads with rounded corners and theme 0 fits and centres the image inside the
        // view; both show blank_image on error. Any other theme value starts no load, and the
        // image view keeps what it showed before.
        if (1 == themeViewValue) {
            Picasso.get().
                    load(imageUrl)
                    .transform(new RoundCornersTransformation(4, 0))
                    .error(R.drawable.blank_image)
                    .into(mThumbImageView);
        } else if (0 == themeViewValue) {
            Picasso.get().
                    load(imageUrl)
                    .fit()
                    .centerInside()
                    .error(R.drawable.blank_image)
                    .into(mThumbImageView);
        }
    }
}
