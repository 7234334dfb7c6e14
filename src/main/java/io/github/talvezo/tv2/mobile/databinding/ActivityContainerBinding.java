/*
 * Holds direct references to the views of the activity_container layout, so callers do not repeat
 * id lookups. inflate builds the layout and passes its root to bind, or bind can be called on a
 * root that is already inflated. bind looks up each id beneath the root. It requires the frame
 * container and the primary toolbar, and lets the card and secondary toolbar be absent, leaving
 * those fields null.
 */
package io.github.talvezo.tv2.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.github.talvezo.tv2.mobile.R;

public final class ActivityContainerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Null when the inflated layout has no view with the card id; bind never requires it.
   */
  @Nullable
  public final CardView card;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final Toolbar primaryToolbar;

  @Nullable
  public final Toolbar secondaryToolbar;

  private ActivityContainerBinding(@NonNull RelativeLayout rootView, @Nullable CardView card,
      @NonNull FrameLayout frameContainer, @NonNull Toolbar primaryToolbar,
      @Nullable Toolbar secondaryToolbar) {
    this.rootView = rootView;
    this.card = card;
    this.frameContainer = frameContainer;
    this.primaryToolbar = primaryToolbar;
    this.secondaryToolbar = secondaryToolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching lets the parent supply layout parameters;
    // attaching is done separately below, so parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContainerBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error path with its id.
    int id;
    // The labeled block lets each failed lookup break out while id still holds the id that failed;
    // for example, if frame_container is found but primaryToolbar is not, id equals
    // R.id.primaryToolbar when the message is built.
    missingId: {
      id = R.id.card;
      CardView card = ViewBindings.findChildViewById(rootView, id);

      id = R.id.frame_container;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.primaryToolbar;
      Toolbar primaryToolbar = ViewBindings.findChildViewById(rootView, id);
      if (primaryToolbar == null) {
        break missingId;
      }

      id = R.id.secondaryToolbar;
      Toolbar secondaryToolbar = ViewBindings.findChildViewById(rootView, id);

      return new ActivityContainerBinding((RelativeLayout) rootView, card, frameContainer,
          primaryToolbar, secondaryToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
