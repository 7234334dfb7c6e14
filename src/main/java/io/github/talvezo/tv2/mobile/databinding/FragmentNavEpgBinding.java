/*
 * Binds the fragment_nav_epg layout, a LinearLayout root that must contain an ImageButton for
 * opening the channel list. inflate builds the layout and passes its root to bind. bind finds that
 * button by id and throws a NullPointerException carrying the id's resource name if it is absent.
 */
package io.github.talvezo.tv2.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.github.talvezo.tv2.mobile.R;

public final class FragmentNavEpgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton openChannelsButton;

  /**
   * Private; the only caller is bind, after the button lookup succeeds.
   */
  private FragmentNavEpgBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton openChannelsButton) {
    this.rootView = rootView;
    this.openChannelsButton = openChannelsButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNavEpgBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNavEpgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root rather than the parent; the parent only shapes
    // layout params.
    View root = inflater.inflate(R.layout.fragment_nav_epg, parent, false);
    if (attachToParent) {
      // This path needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNavEpgBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // With a single lookup, a break here always means open_channels_button was not found under the
    // root.
    missingId: {
      id = R.id.open_channels_button;
      ImageButton openChannelsButton = ViewBindings.findChildViewById(rootView, id);
      if (openChannelsButton == null) {
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayout, or it throws ClassCastException.
      return new FragmentNavEpgBinding((LinearLayout) rootView, openChannelsButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
