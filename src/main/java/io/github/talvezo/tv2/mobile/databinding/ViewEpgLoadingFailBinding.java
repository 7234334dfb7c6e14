/*
 * Binds the view_epg_loading_fail layout to its play-on-air and refresh buttons; its LinearLayout
 * root is also exposed as epgLoadingFailContainer. inflate builds the views, optionally adds them
 * to a parent, and delegates to bind. bind takes the container from the root first, then looks up
 * the two buttons, and throws a NullPointerException naming whichever button is absent.
 */
package io.github.talvezo.tv2.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.github.talvezo.tv2.mobile.R;

public final class ViewEpgLoadingFailBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Refers to the same object as rootView.
   */
  public final LinearLayout epgLoadingFailContainer;

  public final AppCompatButton playOnAirEpgButton;

  public final AppCompatButton refreshEpgButton;

  private ViewEpgLoadingFailBinding(LinearLayout rootView, LinearLayout epgLoadingFailContainer,
      AppCompatButton playOnAirEpgButton, AppCompatButton refreshEpgButton) {
    this.rootView = rootView;
    this.epgLoadingFailContainer = epgLoadingFailContainer;
    this.playOnAirEpgButton = playOnAirEpgButton;
    this.refreshEpgButton = refreshEpgButton;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ViewEpgLoadingFailBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true.
   */
  public static ViewEpgLoadingFailBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_epg_loading_fail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewEpgLoadingFailBinding bind(View rootView) {
    int id;
    missingId: {
      // The container needs no lookup, so id is first set for the play button; every break
      // therefore happens after id has a value.
      LinearLayout epgLoadingFailContainer = (LinearLayout) rootView;

      id = R.id.play_on_air_epg_button;
      AppCompatButton playOnAirEpgButton = ViewBindings.findChildViewById(rootView, id);
      if (playOnAirEpgButton == null) {
        break missingId;
      }

      id = R.id.refresh_epg_button;
      AppCompatButton refreshEpgButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshEpgButton == null) {
        break missingId;
      }

      return new ViewEpgLoadingFailBinding((LinearLayout) rootView, epgLoadingFailContainer,
          playOnAirEpgButton, refreshEpgButton);
    }
    // For example, a missing refresh button gives a message ending in :id/refresh_epg_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
