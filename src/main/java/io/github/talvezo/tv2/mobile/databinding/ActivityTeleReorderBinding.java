/*
 * Typed access to the views of the activity_tele_reorder layout. inflate builds the view tree and
 * passes its root to bind. bind finds channels_recycler_view below the root and wraps both in a
 * binding, or throws when that view is absent. The views are looked up once, in bind, and kept in
 * final fields.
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
 * Binding for activity_tele_reorder: a FrameLayout root around the channels_recycler_view list.
 */
public final class ActivityTeleReorderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView channelsRecyclerView;

  private ActivityTeleReorderBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView channelsRecyclerView) {
    this.rootView = rootView;
    this.channelsRecyclerView = channelsRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTeleReorderBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated with no parent, so its layout attributes have no container to resolve
    // against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTeleReorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout's own root, which bind needs;
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_tele_reorder, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTeleReorderBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves the labelled block by break, with id still holding that view's id
    // for the message below.
    missingId: {
      id = R.id.channels_recycler_view;
      RecyclerView channelsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (channelsRecyclerView == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here.
      return new ActivityTeleReorderBinding((FrameLayout) rootView, channelsRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
