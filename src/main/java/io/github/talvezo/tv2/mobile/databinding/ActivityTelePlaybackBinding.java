/*
 * Holds the FrameLayout root of the activity_tele_playback layout and nothing else. inflate
 * creates the layout and passes it to bind, which checks for null and casts it. Callers reach the
 * content only through getRoot.
 */
package io.github.talvezo.tv2.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.github.talvezo.tv2.mobile.R;

public final class ActivityTelePlaybackBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ActivityTelePlaybackBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTelePlaybackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTelePlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with parent only for layout parameters; when attachToParent is true the view is
    // added below, so parent must not be null then.
    View root = inflater.inflate(R.layout.activity_tele_playback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTelePlaybackBinding bind(@NonNull View rootView) {
    // Without this check a null root would be cast and stored silently, and getRoot would later
    // return null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityTelePlaybackBinding((FrameLayout) rootView);
  }
}
