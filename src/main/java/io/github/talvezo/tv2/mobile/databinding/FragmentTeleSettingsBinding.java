/*
 * Binds the settings layout, whose root is a LeanbackSettingsRootView, to typed fields. inflate
 * builds the tree from fragment_tele_settings and bind looks up a progress view and a preference
 * fragment container by id, reusing the root itself as settingsDialogContainer. A missing child
 * stops binding with a NullPointerException naming that child's resource.
 */
package io.github.talvezo.tv2.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.preference.LeanbackSettingsRootView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.github.talvezo.tv2.mobile.R;

public final class FragmentTeleSettingsBinding implements ViewBinding {
  @NonNull
  private final LeanbackSettingsRootView rootView;

  @NonNull
  public final RelativeLayout progressView;

  /**
   * Holds the root view itself, not a child, so it is the same object getRoot returns.
   */
  @NonNull
  public final LeanbackSettingsRootView settingsDialogContainer;

  @NonNull
  public final FrameLayout settingsPreferenceFragmentContainer;

  private FragmentTeleSettingsBinding(@NonNull LeanbackSettingsRootView rootView,
      @NonNull RelativeLayout progressView, @NonNull LeanbackSettingsRootView settingsDialogContainer,
      @NonNull FrameLayout settingsPreferenceFragmentContainer) {
    this.rootView = rootView;
    this.progressView = progressView;
    this.settingsDialogContainer = settingsDialogContainer;
    this.settingsPreferenceFragmentContainer = settingsPreferenceFragmentContainer;
  }

  @Override
  @NonNull
  public LeanbackSettingsRootView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTeleSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTeleSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred to the addView below so the parent only supplies layout params here;
    // a true attachToParent with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_tele_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTeleSettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.progress_view;
      RelativeLayout progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      // Cast without any lookup, so a root of another class throws ClassCastException here, before
      // the container lookup runs.
      LeanbackSettingsRootView settingsDialogContainer = (LeanbackSettingsRootView) rootView;

      id = R.id.settings_preference_fragment_container;
      FrameLayout settingsPreferenceFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (settingsPreferenceFragmentContainer == null) {
        break missingId;
      }

      return new FragmentTeleSettingsBinding((LeanbackSettingsRootView) rootView, progressView,
          settingsDialogContainer, settingsPreferenceFragmentContainer);
    }
    // id still holds whichever of the two lookups failed, because each lookup assigns it first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
