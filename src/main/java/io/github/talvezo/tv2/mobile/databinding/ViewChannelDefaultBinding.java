/*
 * Binds view_channel_default, a LinearLayout root holding a favourite ImageButton, ImageViews
 * ivRecords and ivThumb, a marker View, a markers LinearLayout and the tvProgramTitle and tvTitle
 * TextViews. listItemChannel is the root itself rather than a child. Both inflate overloads pass
 * the inflated tree to bind, which checks the children in a fixed order and returns a complete
 * binding or throws NullPointerException naming the first absent id.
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

public final class ViewChannelDefaultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton ibFavorite;

  @NonNull
  public final ImageView ivRecords;

  @NonNull
  public final ImageView ivThumb;

  /**
   * Holds the root again under another name; bind sets it by casting rootView instead of searching
   * for it.
   */
  @NonNull
  public final LinearLayout listItemChannel;

  /**
   * Declared as plain View, so bind accepts any view class with the marker id.
   */
  @NonNull
  public final View marker;

  @NonNull
  public final LinearLayout markers;

  @NonNull
  public final TextView tvProgramTitle;

  @NonNull
  public final TextView tvTitle;

  private ViewChannelDefaultBinding(@NonNull LinearLayout rootView,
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
  public static ViewChannelDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChannelDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent provides layout params while the view stays detached; attachToParent true triggers
    // addView below, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.view_channel_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChannelDefaultBinding bind(@NonNull View rootView) {
    int id;
    // Order of checks is ibFavorite, ivRecords, ivThumb, marker, markers, tvProgramTitle, tvTitle;
    // a null result records its id and jumps past the return to the error code.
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

      // Cast of the root placed between the lookups, so a non-LinearLayout root throws
      // ClassCastException here before marker, markers or the text views are checked.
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

      return new ViewChannelDefaultBinding((LinearLayout) rootView, ibFavorite, ivRecords, ivThumb,
          listItemChannel, marker, markers, tvProgramTitle, tvTitle);
    }
    // Example: with ivRecords and marker both missing, the ivRecords check breaks first, so id is
    // R.id.ivRecords and only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
