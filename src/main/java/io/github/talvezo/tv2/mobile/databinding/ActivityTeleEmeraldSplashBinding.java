/*
 * Exposes the views of the activity_tele_emerald_splash layout: a progress bar, a logo, an offline
 * text view, an update layout, and update and later buttons. inflate creates the layout and passes
 * its root to bind, which looks up six children in order and requires each one. A missing child
 * stops construction with a NullPointerException naming its resource, so every public field of a
 * built instance is non-null. The root must be a RelativeLayout for the final cast to succeed.
 */
package io.github.talvezo.tv2.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.github.talvezo.tv2.mobile.R;
import io.github.talvezo.tv2.mobile.widgets.IntermediateProgressBar;
import io.github.talvezo.tv2.mobile.widgets.OfflineTextView;

public final class ActivityTeleEmeraldSplashBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final IntermediateProgressBar iprogress;

  @NonNull
  public final AppCompatButton laterButton;

  @NonNull
  public final ImageView logoImageView;

  @NonNull
  public final OfflineTextView offlineTextView;

  @NonNull
  public final AppCompatButton updateButton;

  @NonNull
  public final LinearLayout updateLayout;

  private ActivityTeleEmeraldSplashBinding(@NonNull RelativeLayout rootView,
      @NonNull IntermediateProgressBar iprogress, @NonNull AppCompatButton laterButton,
      @NonNull ImageView logoImageView, @NonNull OfflineTextView offlineTextView,
      @NonNull AppCompatButton updateButton, @NonNull LinearLayout updateLayout) {
    this.rootView = rootView;
    this.iprogress = iprogress;
    this.laterButton = laterButton;
    this.logoImageView = logoImageView;
    this.offlineTextView = offlineTextView;
    this.updateButton = updateButton;
    this.updateLayout = updateLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTeleEmeraldSplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTeleEmeraldSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout parameters derived from the
    // parent; if attachToParent is true, the root is added below, which needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.activity_tele_emerald_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTeleEmeraldSplashBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error path with its id.
    int id;
    // id is reassigned before each lookup so that, on break, it names the child that failed; if
    // every view through offlineTextView is present but update_button is missing, id is
    // R.id.update_button when the exception is built.
    missingId: {
      id = R.id.iprogress;
      IntermediateProgressBar iprogress = ViewBindings.findChildViewById(rootView, id);
      if (iprogress == null) {
        break missingId;
      }

      id = R.id.later_button;
      AppCompatButton laterButton = ViewBindings.findChildViewById(rootView, id);
      if (laterButton == null) {
        break missingId;
      }

      id = R.id.logo_image_view;
      ImageView logoImageView = ViewBindings.findChildViewById(rootView, id);
      if (logoImageView == null) {
        break missingId;
      }

      id = R.id.offlineTextView;
      OfflineTextView offlineTextView = ViewBindings.findChildViewById(rootView, id);
      if (offlineTextView == null) {
        break missingId;
      }

      id = R.id.update_button;
      AppCompatButton updateButton = ViewBindings.findChildViewById(rootView, id);
      if (updateButton == null) {
        break missingId;
      }

      id = R.id.update_layout;
      LinearLayout updateLayout = ViewBindings.findChildViewById(rootView, id);
      if (updateLayout == null) {
        break missingId;
      }

      // Reached only after all six lookups succeeded, so no argument here is null.
      return new ActivityTeleEmeraldSplashBinding((RelativeLayout) rootView, iprogress, laterButton,
          logoImageView, offlineTextView, updateButton, updateLayout);
    }
    // getResourceName converts the numeric id into its package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
