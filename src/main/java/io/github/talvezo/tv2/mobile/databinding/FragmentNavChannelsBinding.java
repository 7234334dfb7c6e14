/*
 * Binds the fragment_nav_channels layout, a LinearLayout root that must contain an ImageButton for
 * opening the EPG. inflate builds the layout and passes its root to bind. bind finds the button by
 * id, or throws a NullPointerException carrying the id's resource name.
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

public final class FragmentNavChannelsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton openEpgButton;

  /**
   * Private; the only caller is bind, after the button lookup succeeds.
   */
  private FragmentNavChannelsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton openEpgButton) {
    this.rootView = rootView;
    this.openEpgButton = openEpgButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNavChannelsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNavChannelsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root rather than the parent; the parent only shapes
    // layout params.
    View root = inflater.inflate(R.layout.fragment_nav_channels, parent, false);
    if (attachToParent) {
      // This path needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNavChannelsBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // With a single lookup, a break here always means open_epg_button was not found under the
    // root.
    missingId: {
      id = R.id.open_epg_button;
      ImageButton openEpgButton = ViewBindings.findChildViewById(rootView, id);
      if (openEpgButton == null) {
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayout, or it throws ClassCastException.
      return new FragmentNavChannelsBinding((LinearLayout) rootView, openEpgButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
