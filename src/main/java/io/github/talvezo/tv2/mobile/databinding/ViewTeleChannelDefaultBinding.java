/*
 * Wraps one default channel row whose root must be a LinearLayout, and exposes the favorite
 * button, the record and thumbnail images, the marker views and two title texts. A binding comes
 * either from an inflate overload, both of which finish in bind, or from calling bind on an
 * existing row. bind looks up the children in declaration order and throws a NullPointerException
 * carrying the resource name of the first one that is absent. This means no field of a returned
 * binding is ever null.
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

/**
 * @noinspection UnnecessaryInspectionSuppression
 */
public final class ViewTeleChannelDefaultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton ibFavorite;

  @NonNull
  public final ImageView ivRecords;

  @NonNull
  public final ImageView ivThumb;

  /**
   * Holds the root cast in bind, the same object getRoot() returns.
   */
  @NonNull
  public final LinearLayout listItemChannel;

  @NonNull
  public final View marker;

  @NonNull
  public final LinearLayout markers;

  @NonNull
  public final TextView tvProgramTitle;

  @NonNull
  public final TextView tvTitle;

  private ViewTeleChannelDefaultBinding(@NonNull LinearLayout rootView,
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
  public static ViewTeleChannelDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the row is built without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTeleChannelDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build matching layout params, while false keeps the
    // inflated row as the return value. Attaching is done explicitly below, and only when asked
    // for.
    View root = inflater.inflate(R.layout.view_tele_channel_default, parent, false);
    // parent must not be null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTeleChannelDefaultBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before searching, so a break exits with id still naming the view that
    // was not found. If marker is absent, for example, the message names marker and markers,
    // tvProgramTitle and tvTitle are never looked up.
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

      id = R.id.ivThumb;
      ImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivThumb == null) {
        break missingId;
      }

      // The cast of the root is a plain type check. A root that is not a LinearLayout throws
      // ClassCastException here, after the first three children have already been found.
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

      return new ViewTeleChannelDefaultBinding((LinearLayout) rootView, ibFavorite, ivRecords,
          ivThumb, listItemChannel, marker, markers, tvProgramTitle, tvTitle);
    }
    // The ID left in id is turned into its resource name to label the error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
