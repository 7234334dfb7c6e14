/*
 * Binds view_audio_track, giving typed access to its LinearLayout root, the
 * track_marker_image_view ImageView and the track_name_text_view TextView. Both inflate overloads
 * end in bind, which looks up the marker image before the name text and returns a binding only
 * when both exist; otherwise it throws NullPointerException naming the absent one.
 */
package io.github.talvezo.tv2.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.github.talvezo.tv2.mobile.R;

public final class ViewAudioTrackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView trackMarkerImageView;

  @NonNull
  public final TextView trackNameTextView;

  private ViewAudioTrackBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView trackMarkerImageView, @NonNull TextView trackNameTextView) {
    this.rootView = rootView;
    this.trackMarkerImageView = trackMarkerImageView;
    this.trackNameTextView = trackNameTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAudioTrackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAudioTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params because the view is inflated detached; with
    // attachToParent true it is added below, so parent must not be null.
    View root = inflater.inflate(R.layout.view_audio_track, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAudioTrackBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup assigns id and breaks out of this labeled block, so reaching the return
    // means every required view was found.
    missingId: {
      ImageView trackMarkerImageView = ViewBindings.findChildViewById(rootView, R.id.track_marker_image_view);
      if (trackMarkerImageView == null) {
        id = R.id.track_marker_image_view;
        break missingId;
      }

      TextView trackNameTextView = ViewBindings.findChildViewById(rootView, R.id.track_name_text_view);
      if (trackNameTextView == null) {
        id = R.id.track_name_text_view;
        break missingId;
      }

      return new ViewAudioTrackBinding((LinearLayout) rootView, trackMarkerImageView,
          trackNameTextView);
    }
    // Example: if both views are absent, only track_marker_image_view is named, since its check
    // runs first and breaks out before the name lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
