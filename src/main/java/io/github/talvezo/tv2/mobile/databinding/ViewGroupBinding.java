/*
 * Binds the group-row layout view_group. The RelativeLayout root is exposed as listItemGroup, and
 * a marker view and the group-name text are looked up beneath it. Callers either inflate the
 * layout through inflate, which then calls bind, or bind an existing root. bind throws a
 * NullPointerException naming whichever of marker or tvGroupName it finds absent first.
 */
package io.github.talvezo.tv2.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.github.talvezo.tv2.mobile.R;

public final class ViewGroupBinding implements ViewBinding {
  private final RelativeLayout rootView;

  /**
   * Same object as rootView, taken from the root by a cast.
   */
  public final RelativeLayout listItemGroup;

  public final View marker;

  public final TextView tvGroupName;

  private ViewGroupBinding(RelativeLayout rootView, RelativeLayout listItemGroup, View marker,
      TextView tvGroupName) {
    this.rootView = rootView;
    this.listItemGroup = listItemGroup;
    this.marker = marker;
    this.tvGroupName = tvGroupName;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ViewGroupBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true.
   */
  public static ViewGroupBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewGroupBinding bind(View rootView) {
    int id;
    missingId: {
      // Throws ClassCastException if the root is not a RelativeLayout; the marker lookup runs only
      // after this cast.
      RelativeLayout listItemGroup = (RelativeLayout) rootView;

      id = R.id.marker;
      View marker = ViewBindings.findChildViewById(rootView, id);
      if (marker == null) {
        break missingId;
      }

      id = R.id.tvGroupName;
      TextView tvGroupName = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupName == null) {
        break missingId;
      }

      return new ViewGroupBinding((RelativeLayout) rootView, listItemGroup, marker, tvGroupName);
    }
    // getResourceName turns the failing id into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
