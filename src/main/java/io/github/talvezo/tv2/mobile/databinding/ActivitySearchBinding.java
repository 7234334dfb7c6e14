/*
 * References the views of the activity_search layout through final fields. inflate inflates the
 * layout and delegates to bind. bind looks up four children: it throws if the frame container or
 * primary toolbar is missing, and leaves card and secondary toolbar null when they are absent. The
 * root is kept as a plain View, so bind accepts any root type without a cast.
 */
package io.github.talvezo.tv2.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.github.talvezo.tv2.mobile.R;

public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Null if the layout holds no card; bind never requires it.
   */
  @Nullable
  public final CardView card;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final Toolbar primaryToolbar;

  /**
   * May be null as well, since bind skips the null check for this lookup.
   */
  @Nullable
  public final Toolbar secondaryToolbar;

  private ActivitySearchBinding(@NonNull View rootView, @Nullable CardView card,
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
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for its layout parameters but not attached; when attachToParent is
    // true the view is added below, so parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error path with its id.
    int id;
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

      // rootView is passed unchanged because the field is typed as View.
      return new ActivitySearchBinding(rootView, card, frameContainer, primaryToolbar,
          secondaryToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
