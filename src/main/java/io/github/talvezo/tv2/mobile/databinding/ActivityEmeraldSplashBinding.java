/*
 * Binds the views of the activity_emerald_splash layout (an image, a progress bar and an offline
 * text view) to final fields, each found with one lookup. inflate creates the layout and passes
 * its root to bind. bind checks the three children in order and throws on the first one missing,
 * so a built instance never holds a null view. The root is exposed twice: through getRoot and as
 * the public root field.
 */
package io.github.talvezo.tv2.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.github.talvezo.tv2.mobile.R;
import io.github.talvezo.tv2.mobile.widgets.IntermediateProgressBar;
import io.github.talvezo.tv2.mobile.widgets.OfflineTextView;

public final class ActivityEmeraldSplashBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final IntermediateProgressBar iprogress;

  @NonNull
  public final OfflineTextView offlineTextView;

  /**
   * Same object as the value returned by getRoot, cast to RelativeLayout in bind.
   */
  @NonNull
  public final RelativeLayout root;

  private ActivityEmeraldSplashBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageView4, @NonNull IntermediateProgressBar iprogress,
      @NonNull OfflineTextView offlineTextView, @NonNull RelativeLayout root) {
    this.rootView = rootView;
    this.imageView4 = imageView4;
    this.iprogress = iprogress;
    this.offlineTextView = offlineTextView;
    this.root = root;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEmeraldSplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmeraldSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here; when attachToParent is true the view is
    // added afterwards, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_emerald_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmeraldSplashBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error path with its id.
    int id;
    missingId: {
      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.iprogress;
      IntermediateProgressBar iprogress = ViewBindings.findChildViewById(rootView, id);
      if (iprogress == null) {
        break missingId;
      }

      id = R.id.offlineTextView;
      OfflineTextView offlineTextView = ViewBindings.findChildViewById(rootView, id);
      if (offlineTextView == null) {
        break missingId;
      }

      // The root needs no lookup of its own; a root that is not a RelativeLayout fails this cast
      // with ClassCastException.
      RelativeLayout root = (RelativeLayout) rootView;

      return new ActivityEmeraldSplashBinding((RelativeLayout) rootView, imageView4, iprogress,
          offlineTextView, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
