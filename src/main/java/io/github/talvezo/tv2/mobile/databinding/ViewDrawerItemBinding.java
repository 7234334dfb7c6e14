/*
 * Binds the drawer-row layout view_drawer_item, rooted at a ConstraintLayout, to five typed child
 * views: badge text, badge container, description, icon and name. inflate creates the tree from
 * the layout without attaching it, optionally adds it to the parent, and passes it to bind. bind
 * resolves the children one id at a time and builds the holder only when all are present. The
 * first absent id ends the search and is reported by resource name in a NullPointerException.
 */
package io.github.talvezo.tv2.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.github.talvezo.tv2.mobile.R;

public final class ViewDrawerItemBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppCompatTextView materialDrawerBadge;

  public final LinearLayout materialDrawerBadgeContainer;

  public final AppCompatTextView materialDrawerDescription;

  public final AppCompatImageView materialDrawerIcon;

  public final AppCompatTextView materialDrawerName;

  private ViewDrawerItemBinding(ConstraintLayout rootView,
      AppCompatTextView materialDrawerBadge, LinearLayout materialDrawerBadgeContainer,
      AppCompatTextView materialDrawerDescription, AppCompatImageView materialDrawerIcon,
      AppCompatTextView materialDrawerName) {
    this.rootView = rootView;
    this.materialDrawerBadge = materialDrawerBadge;
    this.materialDrawerBadgeContainer = materialDrawerBadgeContainer;
    this.materialDrawerDescription = materialDrawerDescription;
    this.materialDrawerIcon = materialDrawerIcon;
    this.materialDrawerName = materialDrawerName;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ViewDrawerItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it; when
   * false, parent may be null and then supplies no layout parameters.
   */
  public static ViewDrawerItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so the returned view is the inflated ConstraintLayout root and not
    // parent.
    View root = inflater.inflate(R.layout.view_drawer_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewDrawerItemBinding bind(View rootView) {
    // Set before each lookup, so it still holds the failing id after a break.
    int id;
    // Lookups run in field order; a break skips the constructor and reaches the throw below.
    missingId: {
      id = R.id.material_drawer_badge;
      AppCompatTextView materialDrawerBadge = ViewBindings.findChildViewById(rootView, id);
      if (materialDrawerBadge == null) {
        break missingId;
      }

      id = R.id.material_drawer_badge_container;
      LinearLayout materialDrawerBadgeContainer = ViewBindings.findChildViewById(rootView, id);
      if (materialDrawerBadgeContainer == null) {
        break missingId;
      }

      id = R.id.material_drawer_description;
      AppCompatTextView materialDrawerDescription = ViewBindings.findChildViewById(rootView, id);
      if (materialDrawerDescription == null) {
        break missingId;
      }

      id = R.id.material_drawer_icon;
      AppCompatImageView materialDrawerIcon = ViewBindings.findChildViewById(rootView, id);
      if (materialDrawerIcon == null) {
        break missingId;
      }

      id = R.id.material_drawer_name;
      AppCompatTextView materialDrawerName = ViewBindings.findChildViewById(rootView, id);
      if (materialDrawerName == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a ConstraintLayout.
      return new ViewDrawerItemBinding((ConstraintLayout) rootView, materialDrawerBadge,
          materialDrawerBadgeContainer, materialDrawerDescription, materialDrawerIcon,
          materialDrawerName);
    }
    // The message carries the full resource name, e.g. one ending in :id/material_drawer_icon when
    // the icon is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
