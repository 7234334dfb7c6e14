/*
 * Binds the fragment_play_support layout, whose root is itself a FrameLayout. Both the root field
 * and getRoot therefore return the same object, and bind does no child lookups. inflate builds the
 * layout and delegates to bind.
 */
package io.github.talvezo.tv2.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.github.talvezo.tv2.mobile.R;

public final class FragmentPlaySupportBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout root;

  private FragmentPlaySupportBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout root) {
    this.rootView = rootView;
    this.root = root;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlaySupportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlaySupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_play_support, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlaySupportBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not checked at run time, so a null root fails here with the
    // message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root field is the layout root itself; a root that is not a FrameLayout throws
    // ClassCastException here.
    FrameLayout root = (FrameLayout) rootView;

    return new FragmentPlaySupportBinding((FrameLayout) rootView, root);
  }
}
