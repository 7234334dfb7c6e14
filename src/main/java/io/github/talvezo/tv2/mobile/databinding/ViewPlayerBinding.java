/*
 * Binds the view_player layout to a progress bar, a SurfaceView for video and a FrameLayout
 * container. The layout is inflated directly into a parent the caller must supply. Unlike the
 * other bindings here, inflate adds the layout's views to that parent and binds against the parent
 * itself, so getRoot returns the parent rather than a view created from the layout. bind throws a
 * NullPointerException naming the first of the three ids it cannot find.
 */
package io.github.talvezo.tv2.mobile.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.github.talvezo.tv2.mobile.R;
import io.github.talvezo.tv2.mobile.widgets.IntermediateProgressBar;

public final class ViewPlayerBinding implements ViewBinding {
  /**
   * Typed as View because it holds whatever parent was passed in, not a fixed layout root.
   */
  private final View rootView;

  public final IntermediateProgressBar playerViewIntermediateProgressBar;

  public final SurfaceView surfaceView;

  public final FrameLayout videoContainerLayout;

  private ViewPlayerBinding(View rootView,
      IntermediateProgressBar playerViewIntermediateProgressBar, SurfaceView surfaceView,
      FrameLayout videoContainerLayout) {
    this.rootView = rootView;
    this.playerViewIntermediateProgressBar = playerViewIntermediateProgressBar;
    this.surfaceView = surfaceView;
    this.videoContainerLayout = videoContainerLayout;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * parent is required because the inflated views are added to it and then bound through it.
   */
  public static ViewPlayerBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent.
    inflater.inflate(R.layout.view_player, parent);
    // bind receives parent, so the lookups search parent's whole subtree, not only the views just
    // inflated.
    return bind(parent);
  }

  public static ViewPlayerBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.playerViewIntermediateProgressBar;
      IntermediateProgressBar playerViewIntermediateProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (playerViewIntermediateProgressBar == null) {
        break missingId;
      }

      id = R.id.surfaceView;
      SurfaceView surfaceView = ViewBindings.findChildViewById(rootView, id);
      if (surfaceView == null) {
        break missingId;
      }

      id = R.id.videoContainerLayout;
      FrameLayout videoContainerLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoContainerLayout == null) {
        break missingId;
      }

      // rootView is stored without a cast, so any View type is accepted as the root.
      return new ViewPlayerBinding(rootView, playerViewIntermediateProgressBar, surfaceView,
          videoContainerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
