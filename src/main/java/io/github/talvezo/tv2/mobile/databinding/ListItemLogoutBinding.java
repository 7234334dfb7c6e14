/*
 * Typed access to the views of the list_item_logout layout. inflate creates the tree and, when
 * asked, adds it to a parent. bind checks that logoutButton exists under the root before wrapping
 * the root and the button together.
 */
package io.github.talvezo.tv2.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.github.talvezo.tv2.mobile.R;

/**
 * Binding for list_item_logout: a FrameLayout root holding only the logoutButton.
 */
public final class ListItemLogoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button logoutButton;

  private ListItemLogoutBinding(@NonNull FrameLayout rootView, @NonNull Button logoutButton) {
    this.rootView = rootView;
    this.logoutButton = logoutButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemLogoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing null and false means the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemLogoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_logout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemLogoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.logoutButton;
      // findChildViewById looks below the root, not at the root itself.
      Button logoutButton = ViewBindings.findChildViewById(rootView, id);
      if (logoutButton == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so the layout root must be one.
      return new ListItemLogoutBinding((FrameLayout) rootView, logoutButton);
    }
    // getResourceName turns the numeric id into its full name, such as <package>:id/logoutButton,
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
