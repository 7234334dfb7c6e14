/*
 * Binds a layout made of a single PlayerView, which is both the root and the playerView field.
 * Having no children to look up, bind can fail only on a null root or on a root of another class.
 */
package io.github.talvezo.tv2.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.github.talvezo.tv2.mobile.R;
import io.github.talvezo.tv2.mobile.widgets.playerview.PlayerView;

public final class FragmentVlcPlayerBinding implements ViewBinding {
  @NonNull
  private final PlayerView rootView;

  @NonNull
  public final PlayerView playerView;

  /**
   * Both arguments are the same view when called from bind.
   */
  private FragmentVlcPlayerBinding(@NonNull PlayerView rootView, @NonNull PlayerView playerView) {
    this.rootView = rootView;
    this.playerView = playerView;
  }

  @Override
  @NonNull
  public PlayerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVlcPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVlcPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_vlc_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVlcPlayerBinding bind(@NonNull View rootView) {
    // Needed because there is no lookup to fail: a null root would pass the cast below and yield a
    // binding whose fields are both null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a PlayerView; the same view is then passed to
    // both fields.
    PlayerView playerView = (PlayerView) rootView;

    return new FragmentVlcPlayerBinding((PlayerView) rootView, playerView);
  }
}
