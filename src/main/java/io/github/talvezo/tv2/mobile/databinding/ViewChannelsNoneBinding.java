/*
 * Wraps the view_channels_none layout, whose only bound view is its LinearLayout root, so bind
 * makes no child lookups and just checks for null and casts.
 */
package io.github.talvezo.tv2.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import io.github.talvezo.tv2.mobile.R;

public final class ViewChannelsNoneBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Same object as rootView; both fields are set from one cast of the root.
   */
  public final LinearLayout channelsNotFound;

  private ViewChannelsNoneBinding(LinearLayout rootView, LinearLayout channelsNotFound) {
    this.rootView = rootView;
    this.channelsNotFound = channelsNotFound;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ViewChannelsNoneBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewChannelsNoneBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_channels_none, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewChannelsNoneBinding bind(View rootView) {
    // Casting null succeeds in Java, so this check is what rejects a null root before it could be
    // stored.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayout linearLayout = (LinearLayout) rootView;

    return new ViewChannelsNoneBinding((LinearLayout) rootView, linearLayout);
  }
}
