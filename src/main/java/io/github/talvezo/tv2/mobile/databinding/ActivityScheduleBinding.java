/*
 * Gives typed access to the activity_schedule layout: a LinearLayout root holding three frames and
 * the primary toolbar. inflate builds the layout from resources and forwards the root to bind,
 * which looks up all four children and requires every one of them. Any missing child raises an
 * exception before construction, so all public fields of a built instance are non-null.
 */
package io.github.talvezo.tv2.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.github.talvezo.tv2.mobile.R;

public final class ActivityScheduleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout epgFrame;

  @NonNull
  public final FrameLayout epgNavigationFrame;

  @NonNull
  public final FrameLayout frameSearch;

  @NonNull
  public final Toolbar primaryToolbar;

  private ActivityScheduleBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout epgFrame,
      @NonNull FrameLayout epgNavigationFrame, @NonNull FrameLayout frameSearch,
      @NonNull Toolbar primaryToolbar) {
    this.rootView = rootView;
    this.epgFrame = epgFrame;
    this.epgNavigationFrame = epgNavigationFrame;
    this.frameSearch = frameSearch;
    this.primaryToolbar = primaryToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater only borrows layout parameters from parent; the
    // optional addView below then attaches the view, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScheduleBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error path with its id.
    int id;
    // The lookups run in field order and id is overwritten before each one, so when a child is
    // missing id still names that child; if epg_frame and epg_navigation_frame exist but
    // frame_search does not, the message names frame_search.
    missingId: {
      id = R.id.epg_frame;
      FrameLayout epgFrame = ViewBindings.findChildViewById(rootView, id);
      if (epgFrame == null) {
        break missingId;
      }

      id = R.id.epg_navigation_frame;
      FrameLayout epgNavigationFrame = ViewBindings.findChildViewById(rootView, id);
      if (epgNavigationFrame == null) {
        break missingId;
      }

      id = R.id.frame_search;
      FrameLayout frameSearch = ViewBindings.findChildViewById(rootView, id);
      if (frameSearch == null) {
        break missingId;
      }

      id = R.id.primaryToolbar;
      Toolbar primaryToolbar = ViewBindings.findChildViewById(rootView, id);
      if (primaryToolbar == null) {
        break missingId;
      }

      return new ActivityScheduleBinding((LinearLayout) rootView, epgFrame, epgNavigationFrame,
          frameSearch, primaryToolbar);
    }
    // Turns the numeric id into its resource name so the exception text identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
