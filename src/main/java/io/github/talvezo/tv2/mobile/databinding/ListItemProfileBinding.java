/*
 * Typed access to the views of the list_item_profile layout. bind looks up emailTextView and then
 * loginTextView under the root, and fails on the first one that is missing. inflate first creates
 * the layout and, when asked, adds it to a parent. Both text views are final and are found only
 * once.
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

/**
 * Binding for list_item_profile: emailTextView and loginTextView below a LinearLayout root.
 */
public final class ListItemProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emailTextView;

  @NonNull
  public final TextView loginTextView;

  private ListItemProfileBinding(@NonNull LinearLayout rootView, @NonNull TextView emailTextView,
      @NonNull TextView loginTextView) {
    this.rootView = rootView;
    this.emailTextView = emailTextView;
    this.loginTextView = loginTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false even when attaching, so the return value is the inflated root
    // rather than parent.
    View root = inflater.inflate(R.layout.list_item_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemProfileBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.emailTextView;
      TextView emailTextView = ViewBindings.findChildViewById(rootView, id);
      if (emailTextView == null) {
        // Leaving here skips the loginTextView lookup, so with both views absent the message names
        // only emailTextView.
        break missingId;
      }

      id = R.id.loginTextView;
      TextView loginTextView = ViewBindings.findChildViewById(rootView, id);
      if (loginTextView == null) {
        // Here id already holds R.id.loginTextView, so the message names that view.
        break missingId;
      }

      // A root other than a LinearLayout throws ClassCastException.
      return new ListItemProfileBinding((LinearLayout) rootView, emailTextView, loginTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
