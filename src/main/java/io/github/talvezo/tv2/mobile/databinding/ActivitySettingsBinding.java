/*
 * Gives typed access, resolved once, to the views of the activity_settings layout: three
 * preference containers, a scrolling content view, a progress bar and two toolbars. inflate builds
 * the layout and passes its root to bind, which looks up the eight children in alphabetical field
 * order. Six are required, and the first one missing causes a NullPointerException naming its id.
 * card and secondaryToolbar may be absent and are then stored as null. The root must be a
 * RelativeLayout, or the cast in bind fails.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.github.talvezo.tv2.mobile.R;
import io.github.talvezo.tv2.mobile.widgets.IntermediateProgressBar;

public final class ActivitySettingsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout applicationPreferencesContainer;

  /**
   * Null when the layout has no card; bind does not check it.
   */
  @Nullable
  public final CardView card;

  @NonNull
  public final NestedScrollView contentView;

  @NonNull
  public final FrameLayout playbackPreferencesContainer;

  @NonNull
  public final Toolbar primaryToolbar;

  @NonNull
  public final IntermediateProgressBar progressBar;

  /**
   * Null when the layout has no secondary toolbar; like card, it is optional in bind.
   */
  @Nullable
  public final Toolbar secondaryToolbar;

  @NonNull
  public final FrameLayout servicePreferencesContainer;

  private ActivitySettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout applicationPreferencesContainer, @Nullable CardView card,
      @NonNull NestedScrollView contentView, @NonNull FrameLayout playbackPreferencesContainer,
      @NonNull Toolbar primaryToolbar, @NonNull IntermediateProgressBar progressBar,
      @Nullable Toolbar secondaryToolbar, @NonNull FrameLayout servicePreferencesContainer) {
    this.rootView = rootView;
    this.applicationPreferencesContainer = applicationPreferencesContainer;
    this.card = card;
    this.contentView = contentView;
    this.playbackPreferencesContainer = playbackPreferencesContainer;
    this.primaryToolbar = primaryToolbar;
    this.progressBar = progressBar;
    this.secondaryToolbar = secondaryToolbar;
    this.servicePreferencesContainer = servicePreferencesContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout parameters from it
    // without adding the view; the addView below does the attaching, so parent must be non-null if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error path with its id.
    int id;
    // Every required lookup is followed by a null check that breaks out of this block; the
    // optional lookups for card and secondaryToolbar still overwrite id but never break, so the
    // reported id is always a required one.
    missingId: {
      id = R.id.application_preferences_container;
      FrameLayout applicationPreferencesContainer = ViewBindings.findChildViewById(rootView, id);
      if (applicationPreferencesContainer == null) {
        break missingId;
      }

      id = R.id.card;
      CardView card = ViewBindings.findChildViewById(rootView, id);

      id = R.id.content_view;
      NestedScrollView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.playback_preferences_container;
      FrameLayout playbackPreferencesContainer = ViewBindings.findChildViewById(rootView, id);
      if (playbackPreferencesContainer == null) {
        break missingId;
      }

      id = R.id.primaryToolbar;
      Toolbar primaryToolbar = ViewBindings.findChildViewById(rootView, id);
      if (primaryToolbar == null) {
        break missingId;
      }

      // For example, if everything up to primaryToolbar is found but progress_bar is not, the
      // block exits here with id set to R.id.progress_bar and the exception names that resource.
      id = R.id.progress_bar;
      IntermediateProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.secondaryToolbar;
      Toolbar secondaryToolbar = ViewBindings.findChildViewById(rootView, id);

      id = R.id.service_preferences_container;
      FrameLayout servicePreferencesContainer = ViewBindings.findChildViewById(rootView, id);
      if (servicePreferencesContainer == null) {
        break missingId;
      }

      return new ActivitySettingsBinding((RelativeLayout) rootView,
          applicationPreferencesContainer, card, contentView, playbackPreferencesContainer,
          primaryToolbar, progressBar, secondaryToolbar, servicePreferencesContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
