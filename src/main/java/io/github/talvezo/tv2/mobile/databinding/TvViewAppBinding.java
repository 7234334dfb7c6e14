/*
 * Binds tv_view_app, a FrameLayout holding checked_view and main_image ImageViews; container is
 * the root itself, so container and getRoot return one object. bind checks checked_view first,
 * then main_image, and throws NullPointerException naming the first one absent.
 */
package io.github.talvezo.tv2.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.github.talvezo.tv2.mobile.R;

public final class TvViewAppBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView checkedView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView mainImage;

  private TvViewAppBinding(@NonNull FrameLayout rootView, @NonNull ImageView checkedView,
      @NonNull FrameLayout container, @NonNull ImageView mainImage) {
    this.rootView = rootView;
    this.checkedView = checkedView;
    this.container = container;
    this.mainImage = mainImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TvViewAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvViewAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached with parent used only for layout params; when attachToParent is true the
    // view is added below, so parent must then be non-null.
    View root = inflater.inflate(R.layout.tv_view_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvViewAppBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      ImageView checkedView = ViewBindings.findChildViewById(rootView, R.id.checked_view);
      if (checkedView == null) {
        id = R.id.checked_view;
        break missingId;
      }

      // No lookup here: the root is the container, and the cast throws ClassCastException if the
      // layout root is another type.
      FrameLayout container = (FrameLayout) rootView;

      ImageView mainImage = ViewBindings.findChildViewById(rootView, R.id.main_image);
      if (mainImage == null) {
        id = R.id.main_image;
        break missingId;
      }

      return new TvViewAppBinding((FrameLayout) rootView, checkedView, container, mainImage);
    }
    // getResourceName turns the recorded int id into its package:type/name form for the message;
    // this is reached only after a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
