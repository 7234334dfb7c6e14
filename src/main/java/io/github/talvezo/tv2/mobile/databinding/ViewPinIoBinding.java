/*
 * Wraps the view_pin_io layout without binding any child views, so only its LinearLayout root is
 * held. inflate creates the tree and optionally attaches it; bind rejects a null root and casts
 * it.
 */
package io.github.talvezo.tv2.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import io.github.talvezo.tv2.mobile.R;

public final class ViewPinIoBinding implements ViewBinding {
  private final LinearLayout rootView;

  private ViewPinIoBinding(LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ViewPinIoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true.
   */
  public static ViewPinIoBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_pin_io, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewPinIoBinding bind(View rootView) {
    // Casting null would not fail, so a null root is rejected here explicitly.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewPinIoBinding((LinearLayout) rootView);
  }
}
