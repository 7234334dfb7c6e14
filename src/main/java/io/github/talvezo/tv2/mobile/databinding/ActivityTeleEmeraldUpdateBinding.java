/*
 * Binds the activity_tele_emerald_update layout, whose root is a LeanbackSettingsRootView, and
 * exposes a text view and a progress bar. inflate inflates the layout and forwards the root to
 * bind. bind requires both children and throws a NullPointerException naming the first absent one.
 * getRoot returns the root with its Leanback type, so callers need no cast.
 */
package io.github.talvezo.tv2.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.preference.LeanbackSettingsRootView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.github.talvezo.tv2.mobile.R;
import io.github.talvezo.tv2.mobile.widgets.IntermediateProgressBar;

public final class ActivityTeleEmeraldUpdateBinding implements ViewBinding {
  @NonNull
  private final LeanbackSettingsRootView rootView;

  @NonNull
  public final TextView eventTextView;

  @NonNull
  public final IntermediateProgressBar progressBar;

  private ActivityTeleEmeraldUpdateBinding(@NonNull LeanbackSettingsRootView rootView,
      @NonNull TextView eventTextView, @NonNull IntermediateProgressBar progressBar) {
    this.rootView = rootView;
    this.eventTextView = eventTextView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LeanbackSettingsRootView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTeleEmeraldUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTeleEmeraldUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only provides layout parameters at this point; attaching happens below when
    // requested, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_tele_emerald_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTeleEmeraldUpdateBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error path with its id.
    int id;
    // Lookups go in order, event_text_view first; if it is found but progress_bar is not, the
    // block exits with id set to R.id.progress_bar.
    missingId: {
      id = R.id.event_text_view;
      TextView eventTextView = ViewBindings.findChildViewById(rootView, id);
      if (eventTextView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      IntermediateProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout root is not a
      // LeanbackSettingsRootView.
      return new ActivityTeleEmeraldUpdateBinding((LeanbackSettingsRootView) rootView, eventTextView,
          progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
