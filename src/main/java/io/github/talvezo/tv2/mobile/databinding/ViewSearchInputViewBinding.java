/*
 * Binds the search bar's clear button and text field for a layout that is inflated straight into a
 * parent the caller supplies. That parent then becomes the root of the binding, so the child
 * lookups search everything the parent holds, not a fresh view.
 */
package io.github.talvezo.tv2.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.github.talvezo.tv2.mobile.R;

/**
 * @noinspection UnnecessaryInspectionSuppression
 */
public final class ViewSearchInputViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageButton btnClear;

  @NonNull
  public final EditText searchInput;

  private ViewSearchInputViewBinding(@NonNull View rootView, @NonNull ImageButton btnClear,
      @NonNull EditText searchInput) {
    this.rootView = rootView;
    this.btnClear = btnClear;
    this.searchInput = searchInput;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSearchInputViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent. That makes parent the view bind
    // receives and the one getRoot later returns.
    inflater.inflate(R.layout.view_search_input_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewSearchInputViewBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the view that came back null.
    // btn_clear is checked first, so if both views are missing only btn_clear is reported.
    missingId: {
      id = R.id.btn_clear;
      ImageButton btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.search_input;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      return new ViewSearchInputViewBinding(rootView, btnClear, searchInput);
    }
    // getResourceName turns the int ID into a readable name such as package:id/search_input, which
    // the exception message then carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
