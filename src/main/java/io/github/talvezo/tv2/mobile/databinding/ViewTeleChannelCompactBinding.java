/*
 * Wraps one compact channel row whose root must be a LinearLayout, and exposes its favorite
 * button, record and thumbnail images, marker views and two title texts as final fields. Both
 * inflate overloads end in bind, and bind can also wrap a row view that already exists. bind
 * resolves each child in a fixed order and stops at the first one it cannot find, throwing a
 * NullPointerException that names it. A binding is only returned once every field has been found.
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
public final class ViewTeleChannelCompactBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton ibFavorite;

  @NonNull
  public final ImageView ivRecords;

  @NonNull
  public final ImageView ivThumb;

  /**
   * Same object as rootView, taken by a cast in bind, so this field and getRoot() always give the
   * one row view.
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

  private ViewTeleChannelCompactBinding(@NonNull LinearLayout rootView,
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
  public static ViewTeleChannelCompactBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTeleChannelCompactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root's layout params can be built for it. Attaching is left to
    // addView below, so inflate returns the row itself rather than parent.
    View root = inflater.inflate(R.layout.view_tele_channel_compact, parent, false);
    // With attachToParent true, parent has to be non-null for addView to run.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTeleChannelCompactBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so after a break it holds the ID that came back null. For
    // example, if ibFavorite and ivRecords resolve but ivThumb does not, the message names ivThumb
    // and the remaining views are never searched.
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

      // The root needs no lookup. The cast throws ClassCastException if rootView is not a
      // LinearLayout, but it runs only after the first three children are found, so a missing one
      // of those is reported first.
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

      return new ViewTeleChannelCompactBinding((LinearLayout) rootView, ibFavorite, ivRecords,
          ivThumb, listItemChannel, marker, markers, tvProgramTitle, tvTitle);
    }
    // The numeric ID is resolved to its resource name, so the failure message names the view
    // instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
