/*
 * Binds the fragment_interface layout, a LinearLayout root with a title TextView and two
 * SmartButton views for cancel and OK. inflate builds the layout and delegates to bind. bind looks
 * up each child by id and throws on the first missing one, so a binding only exists once all three
 * are found. okButton and cancelButton share a type, so the lookup by id is what tells them apart.
 */
package io.github.talvezo.tv2.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.github.talvezo.tv2.mobile.R;
import io.github.talvezo.tv2.mobile.widgets.SmartButton;

public final class FragmentInterfaceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SmartButton cancelButton;

  @NonNull
  public final SmartButton okButton;

  @NonNull
  public final TextView titleTextView;

  /**
   * Private, and called only by bind after all three lookups succeed.
   */
  private FragmentInterfaceBinding(@NonNull LinearLayout rootView,
      @NonNull SmartButton cancelButton, @NonNull SmartButton okButton,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.okButton = okButton;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInterfaceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInterfaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root, with the parent used only for layout
    // params.
    View root = inflater.inflate(R.layout.fragment_interface, parent, false);
    if (attachToParent) {
      // Attaching here requires a non-null parent; a null parent with attachToParent true throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInterfaceBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // Lookups run cancelButton, okButton, then titleTextView; the first that returns null breaks
    // out here with id naming it, and the later ones are never searched.
    missingId: {
      id = R.id.cancelButton;
      SmartButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.okButton;
      SmartButton okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException.
      return new FragmentInterfaceBinding((LinearLayout) rootView, cancelButton, okButton,
          titleTextView);
    }
    // The resource name in package:id/entry form makes the exception identify the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
