/*
 * Wraps a thin channel row with a LinearLayout root, exposing its favorite button, record image,
 * marker views and two title texts. Unlike the other channel rows it has no thumbnail field. The
 * inflate overloads funnel into bind, which resolves each child in a fixed order and throws a
 * NullPointerException naming the first one it cannot find. A binding therefore exists only when
 * every field resolved.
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
public final class ViewTeleChannelThinBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton ibFavorite;

  @NonNull
  public final ImageView ivRecords;

  /**
   * This is rootView under a second name, filled by the cast in bind.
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

  private ViewTeleChannelThinBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton ibFavorite, @NonNull ImageView ivRecords,
      @NonNull LinearLayout listItemChannel, @NonNull View marker, @NonNull LinearLayout markers,
      @NonNull TextView tvProgramTitle, @NonNull TextView tvTitle) {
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
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTeleChannelThinBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTeleChannelThinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater for layout params only. Attaching stays false so root is
    // the row; addView below attaches it when the caller asks.
    View root = inflater.inflate(R.layout.view_tele_channel_thin, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTeleChannelThinBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID currently being searched, so breaking out leaves it pointing at the
    // missing view. If ibFavorite resolves but ivRecords does not, the message names ivRecords.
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

      // The cast fails with ClassCastException if the root is not a LinearLayout. It is reached
      // only after ibFavorite and ivRecords were found.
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

      return new ViewTeleChannelThinBinding((LinearLayout) rootView, ibFavorite, ivRecords,
          listItemChannel, marker, markers, tvProgramTitle, tvTitle);
    }
    // The resource name of the failed ID becomes part of the thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
