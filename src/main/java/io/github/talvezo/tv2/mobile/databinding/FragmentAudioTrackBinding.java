/*
 * Typed access to the views of the fragment_audio_track layout. A binding comes either from
 * inflating the layout or from binding an existing view tree. bind finds track_recycler_view under
 * the root and keeps it together with the root, or throws an exception naming the missing id.
 */
package io.github.talvezo.tv2.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.github.talvezo.tv2.mobile.R;

/**
 * Binding for fragment_audio_track: a FrameLayout root around the track_recycler_view list.
 */
public final class FragmentAudioTrackBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView trackRecyclerView;

  private FragmentAudioTrackBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView trackRecyclerView) {
    this.rootView = rootView;
    this.trackRecyclerView = trackRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAudioTrackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAudioTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view the layout root; attaching to parent
    // here would return parent instead.
    View root = inflater.inflate(R.layout.fragment_audio_track, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAudioTrackBinding bind(@NonNull View rootView) {
    int id;
    // Leaving the block by break skips the return and falls through to the throw, with id naming
    // the view that was not found.
    missingId: {
      id = R.id.track_recycler_view;
      RecyclerView trackRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (trackRecyclerView == null) {
        break missingId;
      }

      return new FragmentAudioTrackBinding((FrameLayout) rootView, trackRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
