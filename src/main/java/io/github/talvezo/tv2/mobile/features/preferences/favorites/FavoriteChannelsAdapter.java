/*
 * Shows favourite channels in a RecyclerView and lets the user reorder them by touch drag or with
 * the D-pad. A touch on a row's marker icon asks mDragStartListener to start a drag, and each drag
 * step arrives in onItemMove. Key moves are handled in each row's key listener, which uses
 * mItemStateController to track the row in move mode. Both paths swap entries of mItems in place.
 * A drag reports every step to mChannelPositionListener, while a key move reports only when move
 * mode is left.
 */
package io.github.talvezo.tv2.mobile.features.preferences.favorites;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import io.github.talvezo.tv2.mobile.R;
import io.github.talvezo.tv2.mobile.features.preferences.favorites.support.dragndrop.ItemTouchHelperAdapter;
import io.github.talvezo.tv2.mobile.features.preferences.favorites.support.dragndrop.ItemTouchHelperViewHolder;
import io.github.talvezo.tv2.mobile.models.Channel;
import io.github.talvezo.tv2.mobile.utils.CommonUtils;
import io.github.talvezo.tv2.mobile.utils.PixelUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;

public class FavoriteChannelsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemTouchHelperAdapter {

  private final OnStartDragListener mDragStartListener;
  private final OnChannelPositionListener mChannelPositionListener;
  private final String mImageHost;

  private List<Channel> mItems = new ArrayList<>();
  /**
   * Captured once when the adapter is built, so the year and day of year in every thumbnail URL
   * stay fixed until a new adapter is created.
   */
  private final DateTime mTimeInstance = new DateTime();

  /**
   * Holds the adapter position of the row in D-pad move mode, or -1 when no row is in it;
   * onBindViewHolder reads it to pick the marker icon.
   */
  private final ChannelItemStateController mItemStateController = new ChannelItemStateController();

  /**
   * Resolved once here from the context, so onItemSelected can apply it without needing a context
   * of its own.
   */
  private final int mActiveBackgroundColor;

  public FavoriteChannelsAdapter(
      Context context,
      OnStartDragListener dragStartListener,
      OnChannelPositionListener channelPositionListener,
      String imageHost) {

    mActiveBackgroundColor =
        ContextCompat.getColor(context, R.color.app_primary_list_selector);
    mDragStartListener = dragStartListener;
    mChannelPositionListener = channelPositionListener;
    mImageHost = imageHost;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

    View view =
        LayoutInflater.from(parent.getContext()).inflate(R.layout.view_channel_dnd, parent, false);

    return new ViewHolder(view);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    ViewHolder vh = (ViewHolder) holder;
    Channel item = getItem(position);

    vh.tvTitle.setText(item.getName());
    vh.tvProgramTitle.setText(item.obtainProgramName());
    // Locale.ENGLISH keeps the digits ASCII on any device. For example, on the 45th day of the
    // year the URL ends in "daypos=45", so Picasso's cache key differs from day to day.
    String uri =
        String.format(
            Locale.ENGLISH,
            "%s?year=%d&daypos=%d",
            CommonUtils.getURL(mImageHost, item),
            mTimeInstance.year().get(),
            mTimeInstance.dayOfYear().get());

    // fit() scales the image to the ImageView's measured size, and blank_image is shown if loading
    // fails.
    Picasso.get().load(uri).fit().centerInside().error(R.drawable.blank_image).into(vh.ivThumb);

    // The row in key move mode shows the swap-vertical icon and every other row shows the reorder
    // icon; notifyItemChanged in the key listener triggers this rebind.
    if (position == mItemStateController.getSelectedPosition()) {
      vh.ivMarkerDnD.setImageDrawable(
          PixelUtils.fromVector(
              vh.itemView.getContext(), R.drawable.ic_swap_vert_white_18dp));
    } else {
      vh.ivMarkerDnD.setImageDrawable(
          PixelUtils.fromVector(
              vh.itemView.getContext(), R.drawable.ic_reorder_white_18dp));
    }
  }

  @Override
  public int getItemCount() {
    // setItems stores whatever list it is given, so a null list yields a count of zero.
    return mItems == null ? 0 : mItems.size();
  }

  @Override
  public void onItemMove(int fromPosition, int toPosition) {

    // The item is read before the swap; after the swap, fromPosition would hold the other channel.
    mChannelPositionListener.onPositionChanged(getItem(fromPosition), toPosition);

    // Collections.swap exchanges exactly two entries; mItems is the caller's own list, so the
    // caller's list is reordered too.
    Collections.swap(mItems, fromPosition, toPosition);
    notifyItemMoved(fromPosition, toPosition);
  }

  /**
   * List item ViewHolder
   */
  private class ViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {
    private final ImageView ivThumb;
    private final ImageView ivMarkerDnD;
    private final TextView tvTitle;
    private final TextView tvProgramTitle;

    ViewHolder(View itemView) {
      super(itemView);
      ivThumb = itemView.findViewById(R.id.ivThumb);
      ivMarkerDnD = itemView.findViewById(R.id.ivMarkerDnD);
      tvTitle = itemView.findViewById(R.id.tvTitle);
      tvProgramTitle = itemView.findViewById(R.id.tvProgramTitle);

      // Starting the drag on ACTION_DOWN lets the marker icon begin a drag at once, without a long
      // press.
      ivMarkerDnD.setOnTouchListener(
          (v, event) -> {
            if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
              if (null != mDragStartListener) {
                mDragStartListener.onStartDrag(this);
              }
            }
            // Returning false leaves the touch unconsumed, so other handlers still receive it.
            return false;
          });

      // D-pad: center/enter toggles move mode, up/down moves the selected item
      itemView.setOnKeyListener(
          (v, keyCode, event) -> {
            // Enter or centre acts on key release, toggling move mode. Pressing it on any row
            // while another row is selected also clears the selection.
            if (KeyEvent.ACTION_UP == event.getAction()) {
              if (KeyEvent.KEYCODE_DPAD_CENTER == event.getKeyCode()
                  || KeyEvent.KEYCODE_ENTER == event.getKeyCode()) {
                int position = getAdapterPosition();
                // getAdapterPosition returns -1 (NO_POSITION) when the holder is not bound to a
                // current position.
                if (-1 < position) {
                  if (-1 == mItemStateController.getSelectedPosition()) {
                    mItemStateController.setSelectedPosition(position);
                  } else {
                    // Leaving move mode is the only point where a key move reports the channel and
                    // its final position to the listener.
                    mItemStateController.setSelectedPosition(-1);
                    mChannelPositionListener.onPositionChanged(getItem(position), position);
                  }
                  // Rebinds just this row so its marker icon switches between swap and reorder.
                  notifyItemChanged(position);
                  return true;
                }
              }

            } else if (KeyEvent.ACTION_DOWN == event.getAction()) {
              if (KeyEvent.KEYCODE_DPAD_DOWN == event.getKeyCode()) {

                int position = getAdapterPosition();
                // Only the row in move mode reacts to up and down; other rows leave the key
                // unconsumed so normal focus movement happens.
                if (-1 < position && position == mItemStateController.getSelectedPosition()) {
                  int newPos = position + 1;
                  // Example: with 5 items and row 2 selected, down swaps rows 2 and 3 and selects
                  // 3. On row 4, newPos 5 fails this check and the key passes through.
                  if (mItems.size() > newPos && newPos >= 0) {

                    // The selection follows the moved item, so repeated down presses keep moving
                    // the same channel.
                    mItemStateController.setSelectedPosition(newPos);
                    Collections.swap(mItems, position, newPos);
                    notifyItemMoved(position, newPos);

                    // Consuming the key stops the default D-pad focus move from also running.
                    return true;
                  }
                }
              } else if (KeyEvent.KEYCODE_DPAD_UP == event.getKeyCode()) {
                int position = getAdapterPosition();
                if (-1 < position && position == mItemStateController.getSelectedPosition()) {
                  int newPos = position - 1;
                  // On row 0, newPos is -1 and fails newPos >= 0, so the up key is not consumed.
                  if (mItems.size() > newPos && newPos >= 0) {

                    mItemStateController.setSelectedPosition(newPos);
                    Collections.swap(mItems, position, newPos);
                    notifyItemMoved(position, newPos);
                    return true;
                  }
                }
              }
            }

            // Any other key or action is left for default handling.
            return false;
          });
    }

    @Override
    public void onItemSelected() {
      // Called while a drag is active, so the dragged row stands out.
      itemView.setBackgroundColor(mActiveBackgroundColor);
    }

    @Override
    public void onItemClear() {
      // Restores the normal list background once the drag ends.
      itemView.setBackgroundResource(R.drawable.list_item_default);
    }
  }

  /**
   * Get item from adapter on position
   *
   * @param position in adapter
   * @return {@link Channel}
   */
  public Channel getItem(int position) {

    // Returns null instead of throwing for any index outside 0 to size-1.
    if (position < 0 || mItems.size() <= position) {
      return null;
    }
    return mItems.get(position);
  }

  /**
   * Set items, notify UI
   *
   * @param items non null
   */
  public void setItems(List<Channel> items) {
    // Stores the given reference without copying it; later swaps change this same list.
    mItems = items;
    notifyDataSetChanged();
  }
}
