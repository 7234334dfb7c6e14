/*
 * Binds view_channel_compact, whose LinearLayout root carries a favourite ImageButton, two
 * ImageViews, a marker View, a markers LinearLayout and two TextViews. listItemChannel is the root
 * itself, so it and getRoot return one object. inflate builds the tree and hands it to bind, which
 * resolves children in a fixed order and either returns a binding with every field set or throws
 * NullPointerException naming the first missing id.
 */
package io.github.talvezo.tv2.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.github.talvezo.tv2.mobile.R;

public final class ViewChannelCompactBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton ibFavorite;

  @NonNull
  public final ImageView ivRecords;

  @NonNull
  public final ImageView ivThumb;

  /**
   * Same object as rootView; bind assigns it by casting the root, not by lookup.
   */
  @NonNull
  public final LinearLayout listItemChannel;

  /**
   * Typed as plain View, so any view type carrying the marker id satisfies bind.
   */
  @NonNull
  public final View marker;

  @NonNull
  public final LinearLayout markers;

  @NonNull
  public final TextView tvProgramTitle;

  @NonNull
  public final TextView tvTitle;

  private ViewChannelCompactBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton ibFavorite, @NonNull ImageView ivRecords, @NonNull ImageView ivThumb,
      @NonNull LinearLayout listItemChannel, @NonNull View marker, @NonNull LinearLayout markers,
      @NonNull TextView tvProgramTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ibFavorite = ibFavorite;
    this.ivRecords = ivRecords;
    this.ivThumb = ivThumb;
    this.listItemChannel = listItemChannel;
    this.marker = marker;
    this.markers = markers;
    this.tvProgramTitle = tvProgramTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChannelCompactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChannelCompactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached with parent used for layout params only; the explicit addView below means
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_channel_compact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChannelCompactBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run ibFavorite, ivRecords, ivThumb, marker, markers, tvProgramTitle, tvTitle; the
    // first null stores its id and breaks out of this block to the error code.
    missingId: {
      ImageButton ibFavorite = ViewBindings.findChildViewById(rootView, R.id.ibFavorite);
      if (ibFavorite == null) {
        id = R.id.ibFavorite;
        break missingId;
      }

      ImageView ivRecords = ViewBindings.findChildViewById(rootView, R.id.ivRecords);
      if (ivRecords == null) {
        id = R.id.ivRecords;
        break missingId;
      }

      ImageView ivThumb = ViewBindings.findChildViewById(rootView, R.id.ivThumb);
      if (ivThumb == null) {
        id = R.id.ivThumb;
        break missingId;
      }

      // This cast runs after the ivThumb lookup, so a root that is not a LinearLayout throws
      // ClassCastException here even if marker or a later view is also missing.
      LinearLayout listItemChannel = (LinearLayout) rootView;

      View marker = ViewBindings.findChildViewById(rootView, R.id.marker);
      if (marker == null) {
        id = R.id.marker;
        break missingId;
      }

      LinearLayout markers = ViewBindings.findChildViewById(rootView, R.id.markers);
      if (markers == null) {
        id = R.id.markers;
        break missingId;
      }

      TextView tvProgramTitle = ViewBindings.findChildViewById(rootView, R.id.tvProgramTitle);
      if (tvProgramTitle == null) {
        id = R.id.tvProgramTitle;
        break missingId;
      }

      TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tvTitle);
      if (tvTitle == null) {
        id = R.id.tvTitle;
        break missingId;
      }

      return new ViewChannelCompactBinding((LinearLayout) rootView, ibFavorite, ivRecords, ivThumb,
          listItemChannel, marker, markers, tvProgramTitle, tvTitle);
    }
    // Example: if ivThumb and tvTitle are both absent, id holds R.id.ivThumb because its check
    // comes first, so the message names ivThumb alone; the resource name is resolved only on this
    // failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
