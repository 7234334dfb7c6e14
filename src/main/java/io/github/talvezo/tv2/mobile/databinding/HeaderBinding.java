/*
 * Binds the header layout, a RelativeLayout holding a logo image and a title text view, to typed
 * fields. inflate builds the tree from the header layout and bind finds both children by id before
 * wrapping them. If either child is absent, binding stops with a NullPointerException that names
 * its resource.
 */
package io.github.talvezo.tv2.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.github.talvezo.tv2.mobile.R;

public final class HeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView headerLogoImageView;

  @NonNull
  public final TextView headerTitleTextView;

  private HeaderBinding(@NonNull RelativeLayout rootView, @NonNull ImageView headerLogoImageView,
      @NonNull TextView headerTitleTextView) {
    this.rootView = rootView;
    this.headerLogoImageView = headerLogoImageView;
    this.headerTitleTextView = headerTitleTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching so bind receives the header's own root; attachToParent true
    // requires a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderBinding bind(@NonNull View rootView) {
    // Assigned before each lookup so that, after a break, it identifies the child that was not
    // found.
    int id;
    missingId: {
      // The logo is checked first, so when both children are missing only the logo's id is
      // reported.
      id = R.id.header_logo_image_view;
      ImageView headerLogoImageView = ViewBindings.findChildViewById(rootView, id);
      if (headerLogoImageView == null) {
        break missingId;
      }

      id = R.id.header_title_text_view;
      TextView headerTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerTitleTextView == null) {
        break missingId;
      }

      // The root is cast only here, after both lookups, so a missing child is reported before a
      // wrong root class raises ClassCastException.
      return new HeaderBinding((RelativeLayout) rootView, headerLogoImageView, headerTitleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
