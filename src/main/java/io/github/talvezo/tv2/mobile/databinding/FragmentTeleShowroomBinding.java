/*
 * Binds the showroom layout, whose root is a MasterLinearLayout, to typed fields for three
 * recycler views, two dividers and two message text views. inflate builds the tree from
 * fragment_tele_showroom and passes the root to bind. bind looks up seven children by id in fixed
 * order, reuses the root as masterLinearLayout and builds the binding only once all are found. The
 * first missing child in that order ends binding with a NullPointerException that names its
 * resource.
 */
package io.github.talvezo.tv2.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.github.talvezo.tv2.mobile.R;
import io.github.talvezo.tv2.mobile.widgets.MasterLinearLayout;

public final class FragmentTeleShowroomBinding implements ViewBinding {
  @NonNull
  private final MasterLinearLayout rootView;

  /**
   * Typed as plain View, so this lookup places no constraint on the class of the divider view.
   */
  @NonNull
  public final View channelsDividerView;

  @NonNull
  public final RecyclerView channelsRecyclerView;

  @NonNull
  public final TextView emptyGroupTextView;

  @NonNull
  public final TextView epgNotFoundTextView;

  @NonNull
  public final RecyclerView epgRecyclerView;

  /**
   * Holds the root view itself rather than a child found by id; it is the same object getRoot
   * returns.
   */
  @NonNull
  public final MasterLinearLayout masterLinearLayout;

  @NonNull
  public final View timelineDividerView;

  @NonNull
  public final RecyclerView timelineRecyclerView;

  /**
   * Private, and reached only through bind once all seven lookups have returned non-null views.
   */
  private FragmentTeleShowroomBinding(@NonNull MasterLinearLayout rootView,
      @NonNull View channelsDividerView, @NonNull RecyclerView channelsRecyclerView,
      @NonNull TextView emptyGroupTextView, @NonNull TextView epgNotFoundTextView,
      @NonNull RecyclerView epgRecyclerView, @NonNull MasterLinearLayout masterLinearLayout,
      @NonNull View timelineDividerView, @NonNull RecyclerView timelineRecyclerView) {
    this.rootView = rootView;
    this.channelsDividerView = channelsDividerView;
    this.channelsRecyclerView = channelsRecyclerView;
    this.emptyGroupTextView = emptyGroupTextView;
    this.epgNotFoundTextView = epgNotFoundTextView;
    this.epgRecyclerView = epgRecyclerView;
    this.masterLinearLayout = masterLinearLayout;
    this.timelineDividerView = timelineDividerView;
    this.timelineRecyclerView = timelineRecyclerView;
  }

  @Override
  @NonNull
  public MasterLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTeleShowroomBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes are not resolved against a container and the
    // root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTeleShowroomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind always receives this layout's root; when attachToParent is true
    // the parent is required and gets the view through addView.
    View root = inflater.inflate(R.layout.fragment_tele_showroom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTeleShowroomBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, on a break, it identifies the child that was not found.
    int id;
    missingId: {
      id = R.id.channels_divider_view;
      View channelsDividerView = ViewBindings.findChildViewById(rootView, id);
      if (channelsDividerView == null) {
        break missingId;
      }

      id = R.id.channels_recycler_view;
      RecyclerView channelsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (channelsRecyclerView == null) {
        break missingId;
      }

      id = R.id.empty_group_text_view;
      TextView emptyGroupTextView = ViewBindings.findChildViewById(rootView, id);
      if (emptyGroupTextView == null) {
        break missingId;
      }

      id = R.id.epg_not_found_text_view;
      TextView epgNotFoundTextView = ViewBindings.findChildViewById(rootView, id);
      if (epgNotFoundTextView == null) {
        break missingId;
      }

      id = R.id.epg_recycler_view;
      RecyclerView epgRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (epgRecyclerView == null) {
        break missingId;
      }

      // A cast rather than a lookup, so no null check: a root of another class throws
      // ClassCastException here, after the first five lookups have passed.
      MasterLinearLayout masterLinearLayout = (MasterLinearLayout) rootView;

      id = R.id.timeline_divider_view;
      View timelineDividerView = ViewBindings.findChildViewById(rootView, id);
      if (timelineDividerView == null) {
        break missingId;
      }

      id = R.id.timeline_recycler_view;
      RecyclerView timelineRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (timelineRecyclerView == null) {
        break missingId;
      }

      // rootView and masterLinearLayout receive the same object, cast once for each field.
      return new FragmentTeleShowroomBinding((MasterLinearLayout) rootView, channelsDividerView,
          channelsRecyclerView, emptyGroupTextView, epgNotFoundTextView, epgRecyclerView,
          masterLinearLayout, timelineDividerView, timelineRecyclerView);
    }
    // Reached only by a break; the resource name gives a readable message such as one ending in
    // ":id/timeline_recycler_view".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
