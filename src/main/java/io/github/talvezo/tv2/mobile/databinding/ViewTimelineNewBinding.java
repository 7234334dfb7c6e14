/*
 * Wraps one timeline entry whose root must be a RelativeLayout, exposing an expand button, a
 * marker image and caption and description texts. inflate builds the layout and hands it to bind,
 * or bind can wrap an entry view the caller already has. bind checks the children in order and
 * throws a NullPointerException naming the first ID it cannot find.
 */
package io.github.talvezo.tv2.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.github.talvezo.tv2.mobile.R;

/**
 * @noinspection UnnecessaryInspectionSuppression
 */
public final class ViewTimelineNewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button expandButton;

  @NonNull
  public final ImageView ivMarker;

  /**
   * The root under a second name, the same object getRoot() returns.
   */
  @NonNull
  public final RelativeLayout listItemEpg;

  @NonNull
  public final TextView tvCaption;

  @NonNull
  public final TextView tvDescription;

  private ViewTimelineNewBinding(@NonNull RelativeLayout rootView, @NonNull Button expandButton,
      @NonNull ImageView ivMarker, @NonNull RelativeLayout listItemEpg, @NonNull TextView tvCaption,
      @NonNull TextView tvDescription) {
    this.rootView = rootView;
    this.expandButton = expandButton;
    this.ivMarker = ivMarker;
    this.listItemEpg = listItemEpg;
    this.tvCaption = tvCaption;
    this.tvDescription = tvDescription;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTimelineNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the entry is returned detached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTimelineNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given to the inflater for layout params only, with attaching false so the entry
    // itself is returned. addView below does the attaching when it is requested, and requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_timeline_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTimelineNewBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so after a break it identifies the missing view. If
    // expand_button is found but ivMarker is not, ivMarker is reported and the texts are not
    // searched.
    missingId: {
      id = R.id.expand_button;
      Button expandButton = ViewBindings.findChildViewById(rootView, id);
      if (expandButton == null) {
        break missingId;
      }

      id = R.id.ivMarker;
      ImageView ivMarker = ViewBindings.findChildViewById(rootView, id);
      if (ivMarker == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a RelativeLayout. It runs after
      // expand_button and ivMarker are found.
      RelativeLayout listItemEpg = (RelativeLayout) rootView;

      id = R.id.tvCaption;
      TextView tvCaption = ViewBindings.findChildViewById(rootView, id);
      if (tvCaption == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      return new ViewTimelineNewBinding((RelativeLayout) rootView, expandButton, ivMarker,
          listItemEpg, tvCaption, tvDescription);
    }
    // The message uses the resource name of the ID rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
