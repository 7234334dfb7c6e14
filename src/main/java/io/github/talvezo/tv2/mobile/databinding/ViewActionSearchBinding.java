/*
 * Binds the view_action_search layout, whose root is a SearchInputView that also serves as
 * searchView, so both fields hold the same object. bind does no child lookups, only a null check
 * and a cast.
 */
package io.github.talvezo.tv2.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.github.talvezo.tv2.mobile.R;
import io.github.talvezo.tv2.mobile.widgets.SearchInputView;

public final class ViewActionSearchBinding implements ViewBinding {
  @NonNull
  private final SearchInputView rootView;

  @NonNull
  public final SearchInputView searchView;

  private ViewActionSearchBinding(@NonNull SearchInputView rootView,
      @NonNull SearchInputView searchView) {
    this.rootView = rootView;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public SearchInputView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewActionSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewActionSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed for layout params only; when attachToParent is true it must be non-null
    // because addView is called on it.
    View root = inflater.inflate(R.layout.view_action_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewActionSearchBinding bind(@NonNull View rootView) {
    // A cast of null would pass silently, so this explicit check is what makes a null root fail.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a SearchInputView.
    SearchInputView searchView = (SearchInputView) rootView;

    return new ViewActionSearchBinding((SearchInputView) rootView, searchView);
  }
}
