/*
 * Binds the channel-row layout view_channel_thin to typed fields. Either inflate builds the view
 * tree from the layout and hands it to bind, or a caller passes an already inflated root straight
 * to bind. bind looks up each required child by id in a fixed order and builds the holder only
 * after all six lookups succeed; the root itself doubles as listItemChannel. The first missing
 * child stops the lookups and raises a NullPointerException naming that id.
 */
package io.github.talvezo.tv2.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.github.talvezo.tv2.mobile.R;

public final class ViewChannelThinBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageButton ibFavorite;

  public final ImageView ivRecords;

  /**
   * Same object as the root, since bind casts rootView instead of looking up a child.
   */
  public final LinearLayout listItemChannel;

  public final View marker;

  public final LinearLayout markers;

  public final TextView tvProgramTitle;

  public final TextView tvTitle;

  private ViewChannelThinBinding(LinearLayout rootView, ImageButton ibFavorite,
      ImageView ivRecords, LinearLayout listItemChannel, View marker, LinearLayout markers,
      TextView tvProgramTitle, TextView tvTitle) {
    this.rootView = rootView;
    this.ibFavorite = ibFavorite;
    this.ivRecords = ivRecords;
    this.listItemChannel = listItemChannel;
    this.marker = marker;
    this.markers = markers;
    this.tvProgramTitle = tvProgramTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ViewChannelThinBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies layout parameters during inflation, but the view is added to it only when
   * attachToParent is true; in that case parent must be non-null.
   */
  public static ViewChannelThinBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than parent, which bind
    // needs so it can cast it to LinearLayout.
    View root = inflater.inflate(R.layout.view_channel_thin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewChannelThinBinding bind(View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the child that was not
    // found.
    int id;
    // Every break leaves this block and falls through to the exception below; only the return
    // inside the block avoids it.
    missingId: {
      id = R.id.ibFavorite;
      ImageButton ibFavorite = ViewBindings.findChildViewById(rootView, id);
      if (ibFavorite == null) {
        break missingId;
      }

      id = R.id.ivRecords;
      ImageView ivRecords = ViewBindings.findChildViewById(rootView, id);
      if (ivRecords == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      LinearLayout listItemChannel = (LinearLayout) rootView;

      id = R.id.marker;
      View marker = ViewBindings.findChildViewById(rootView, id);
      if (marker == null) {
        break missingId;
      }

      id = R.id.markers;
      LinearLayout markers = ViewBindings.findChildViewById(rootView, id);
      if (markers == null) {
        break missingId;
      }

      id = R.id.tvProgramTitle;
      TextView tvProgramTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvProgramTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ViewChannelThinBinding((LinearLayout) rootView, ibFavorite, ivRecords,
          listItemChannel, marker, markers, tvProgramTitle, tvTitle);
    }
    // getResourceName gives the full name in package:type/entry form, so a missing ivRecords
    // yields a message ending in :id/ivRecords.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
