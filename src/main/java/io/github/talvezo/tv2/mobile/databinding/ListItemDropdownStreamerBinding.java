/*
 * Binds a dropdown row whose root is a ConstraintLayout holding three text views (tvLoad, tvName,
 * tvPower). inflate builds the row from list_item_dropdown_streamer and bind reuses the root as
 * the relativeLayout field before looking up the three text views by id. A missing text view stops
 * binding with a NullPointerException naming its resource.
 */
package io.github.talvezo.tv2.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.github.talvezo.tv2.mobile.R;

public final class ListItemDropdownStreamerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Despite its name this holds the ConstraintLayout root itself, the same object getRoot returns,
   * not a child found by id.
   */
  @NonNull
  public final ConstraintLayout relativeLayout;

  @NonNull
  public final TextView tvLoad;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPower;

  private ListItemDropdownStreamerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout relativeLayout, @NonNull TextView tvLoad, @NonNull TextView tvName,
      @NonNull TextView tvPower) {
    this.rootView = rootView;
    this.relativeLayout = relativeLayout;
    this.tvLoad = tvLoad;
    this.tvName = tvName;
    this.tvPower = tvPower;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDropdownStreamerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDropdownStreamerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so bind always receives this row's root; with attachToParent true
    // the parent must be non-null.
    View root = inflater.inflate(R.layout.list_item_dropdown_streamer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDropdownStreamerBinding bind(@NonNull View rootView) {
    // Not yet assigned at the first cast; each break happens only after a lookup has set it, so
    // the throw below always reads an assigned value.
    int id;
    missingId: {
      // Cast before any lookup, so a root of another class always fails with ClassCastException,
      // even if the text views are also missing.
      ConstraintLayout relativeLayout = (ConstraintLayout) rootView;

      id = R.id.tvLoad;
      TextView tvLoad = ViewBindings.findChildViewById(rootView, id);
      if (tvLoad == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPower;
      TextView tvPower = ViewBindings.findChildViewById(rootView, id);
      if (tvPower == null) {
        break missingId;
      }

      // rootView and relativeLayout receive the same object.
      return new ListItemDropdownStreamerBinding((ConstraintLayout) rootView, relativeLayout,
          tvLoad, tvName, tvPower);
    }
    // id names the first of tvLoad, tvName and tvPower that was not found, in that order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
