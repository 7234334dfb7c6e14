/*
 * Binds the fragment_groups layout, a RelativeLayout root with a ListView of groups and a
 * SwipeRefreshLayout. inflate inflates the layout and passes its root to bind. bind finds each
 * child by id, in a fixed order, and throws a NullPointerException naming the first one absent, so
 * a built binding never holds a null child.
 */
package io.github.talvezo.tv2.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.github.talvezo.tv2.mobile.R;

public final class FragmentGroupsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView listViewGroups;

  @NonNull
  public final SwipeRefreshLayout swipeContainerGroups;

  /**
   * Private, so instances come only from bind after both children have been found.
   */
  private FragmentGroupsBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView listViewGroups, @NonNull SwipeRefreshLayout swipeContainerGroups) {
    this.rootView = rootView;
    this.listViewGroups = listViewGroups;
    this.swipeContainerGroups = swipeContainerGroups;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent and no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params. false makes inflate return the layout root,
    // which bind needs, rather than the parent.
    View root = inflater.inflate(R.layout.fragment_groups, parent, false);
    if (attachToParent) {
      // Attaches by hand; a null parent here throws when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupsBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // A null lookup breaks past the return to the throw, with id left at the failing view. For
    // example, with list_view_groups present and swipe_container_groups absent, the message names
    // swipe_container_groups.
    missingId: {
      id = R.id.list_view_groups;
      ListView listViewGroups = ViewBindings.findChildViewById(rootView, id);
      if (listViewGroups == null) {
        break missingId;
      }

      id = R.id.swipe_container_groups;
      SwipeRefreshLayout swipeContainerGroups = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainerGroups == null) {
        break missingId;
      }

      // The cast needs the layout root to be a RelativeLayout, else ClassCastException.
      return new FragmentGroupsBinding((RelativeLayout) rootView, listViewGroups,
          swipeContainerGroups);
    }
    // Converts the failing id into its package:id/entry resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
