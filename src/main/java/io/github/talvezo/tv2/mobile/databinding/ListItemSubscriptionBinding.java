/*
 * Typed access to the views of the list_item_subscription layout. bind checks charTextView,
 * expireTextView and titleTextView, in that order, below the root, and throws for the first one
 * missing. When all three are found it returns a binding that holds the root and the three views.
 * inflate only creates that root first.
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
 * Binding for list_item_subscription: charTextView, expireTextView and titleTextView below a
 * LinearLayout root.
 */
public final class ListItemSubscriptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView charTextView;

  @NonNull
  public final TextView expireTextView;

  @NonNull
  public final TextView titleTextView;

  private ListItemSubscriptionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView charTextView, @NonNull TextView expireTextView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.charTextView = charTextView;
    this.expireTextView = expireTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate never attaches the layout itself, so bind always receives the layout root; addView
    // below does the attaching.
    View root = inflater.inflate(R.layout.list_item_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSubscriptionBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it names the missing view; for
    // example, if only expireTextView is absent, the exception names expireTextView.
    missingId: {
      id = R.id.charTextView;
      TextView charTextView = ViewBindings.findChildViewById(rootView, id);
      if (charTextView == null) {
        break missingId;
      }

      id = R.id.expireTextView;
      TextView expireTextView = ViewBindings.findChildViewById(rootView, id);
      if (expireTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root.
      return new ListItemSubscriptionBinding((LinearLayout) rootView, charTextView, expireTextView,
          titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported as an unchecked NullPointerException, so callers need no try
    // block.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
