/*
 * Wraps the view_emerald_drawer_header layout, which binds no child views, so the holder carries
 * only its RelativeLayout root. inflate builds the view and optionally attaches it, then bind
 * checks it for null and casts it.
 */
package io.github.talvezo.tv2.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import io.github.talvezo.tv2.mobile.R;

public final class ViewEmeraldDrawerHeaderBinding implements ViewBinding {
  private final RelativeLayout rootView;

  private ViewEmeraldDrawerHeaderBinding(RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ViewEmeraldDrawerHeaderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true.
   */
  public static ViewEmeraldDrawerHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_emerald_drawer_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewEmeraldDrawerHeaderBinding bind(View rootView) {
    // A cast of null would succeed, so this explicit check is what rejects a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a RelativeLayout.
    return new ViewEmeraldDrawerHeaderBinding((RelativeLayout) rootView);
  }
}
