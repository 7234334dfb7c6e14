/*
 * Binds the tv_row_pin layout: bind resolves the EditText etPin and the FrameLayout frameLayout
 * beneath a RelativeLayout root, and both inflate overloads end in bind. When a required child is
 * absent, bind throws a NullPointerException naming its resource instead of returning a partial
 * binding.
 */
package io.github.talvezo.tv2.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.github.talvezo.tv2.mobile.R;

public final class TvRowPinBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etPin;

  @NonNull
  public final FrameLayout frameLayout;

  private TvRowPinBinding(@NonNull RelativeLayout rootView, @NonNull EditText etPin,
      @NonNull FrameLayout frameLayout) {
    this.rootView = rootView;
    this.etPin = etPin;
    this.frameLayout = frameLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TvRowPinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvRowPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; when attachToParent is true the view is added
    // afterwards, which requires a non-null parent.
    View root = inflater.inflate(R.layout.tv_row_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvRowPinBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that returns null records its id and breaks out of this labeled block, so only
    // the code after the block builds the error.
    missingId: {
      EditText etPin = ViewBindings.findChildViewById(rootView, R.id.etPin);
      if (etPin == null) {
        id = R.id.etPin;
        break missingId;
      }

      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, R.id.frameLayout);
      if (frameLayout == null) {
        id = R.id.frameLayout;
        break missingId;
      }

      return new TvRowPinBinding((RelativeLayout) rootView, etPin, frameLayout);
    }
    // Example: with etPin missing, id holds R.id.etPin and the message ends with that resource
    // name; a missing frameLayout goes unreported in that case.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
