/*
 * Wraps one video application item whose root must be a ConstraintLayout, exposing its icon,
 * marker view and title text. Both inflate overloads pass the new view to bind, and bind can wrap
 * an existing item. bind throws a NullPointerException naming the first required child it cannot
 * find.
 */
package io.github.talvezo.tv2.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.github.talvezo.tv2.mobile.R;

/**
 * @noinspection UnnecessaryInspectionSuppression
 */
public final class ViewVideoApplicationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final View marker;

  /**
   * Holds the same ConstraintLayout as rootView, taken by the cast in bind.
   */
  @NonNull
  public final ConstraintLayout relativeLayout2;

  @NonNull
  public final TextView tvTitle;

  private ViewVideoApplicationBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivIcon,
      @NonNull View marker, @NonNull ConstraintLayout relativeLayout2, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.marker = marker;
    this.relativeLayout2 = relativeLayout2;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVideoApplicationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVideoApplicationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params. Because attaching is false the item itself comes
    // back, and addView below attaches it on request, which requires a non-null parent.
    View root = inflater.inflate(R.layout.view_video_application, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVideoApplicationBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so a break carries the missing view's ID out. For
    // example, a found ivIcon with no marker reports marker, and tvTitle is never searched.
    missingId: {
      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.marker;
      View marker = ViewBindings.findChildViewById(rootView, id);
      if (marker == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after ivIcon and
      // marker were found.
      ConstraintLayout relativeLayout2 = (ConstraintLayout) rootView;

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ViewVideoApplicationBinding((ConstraintLayout) rootView, ivIcon, marker,
          relativeLayout2, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
