/*
 * Binds a dropdown row, a RelativeLayout holding a checked title text and an icon, to typed
 * fields. inflate builds the row from list_item_dropdown_application and bind finds both views by
 * id. If either is absent, binding stops with a NullPointerException naming its resource.
 */
package io.github.talvezo.tv2.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.github.talvezo.tv2.mobile.R;

public final class ListItemDropdownApplicationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckedTextView ctvTitle;

  @NonNull
  public final ImageView ivIcon;

  private ListItemDropdownApplicationBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckedTextView ctvTitle, @NonNull ImageView ivIcon) {
    this.rootView = rootView;
    this.ctvTitle = ctvTitle;
    this.ivIcon = ivIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDropdownApplicationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDropdownApplicationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the row's own root; attachToParent true requires a
    // non-null parent for the addView below.
    View root = inflater.inflate(R.layout.list_item_dropdown_application, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDropdownApplicationBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it holds the id that was not found.
    int id;
    missingId: {
      // ctvTitle is checked before ivIcon, so when both are missing only ctvTitle is reported.
      id = R.id.ctvTitle;
      CheckedTextView ctvTitle = ViewBindings.findChildViewById(rootView, id);
      if (ctvTitle == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      // The root is cast only after both lookups, so a missing view is reported before a wrong
      // root class throws ClassCastException.
      return new ListItemDropdownApplicationBinding((RelativeLayout) rootView, ctvTitle, ivIcon);
    }
    // Turns the failed int id into its resource name so the message reads e.g. "Missing required
    // view with ID: " followed by the package and ":id/ivIcon".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
