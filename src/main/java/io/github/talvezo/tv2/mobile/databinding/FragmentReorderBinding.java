/*
 * Binds the reorder layout: a RelativeLayout root containing a SwipeRefreshLayout and a
 * RecyclerView for channels. Inflation goes through bind, which finds both children by id before
 * building the instance. If either is absent, bind throws with the resource name of the first
 * missing one.
 */
package io.github.talvezo.tv2.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.github.talvezo.tv2.mobile.R;

/**
 * Instances come only from bind, which passes non-null views for both public fields.
 */
@SuppressWarnings("unused")
public final class FragmentReorderBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RecyclerView channelsRecyclerView;

    /**
     * Held separately from the RecyclerView, so callers can drive the refresh indicator without
     * searching the tree.
     */
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    private FragmentReorderBinding(@NonNull RelativeLayout rootView,
            @NonNull RecyclerView channelsRecyclerView,
            @NonNull SwipeRefreshLayout swipeRefreshLayout) {
        this.rootView = rootView;
        this.channelsRecyclerView = channelsRecyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentReorderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentReorderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, so it returns the layout root; when attachToParent
        // is true, the root is added to parent afterwards, and parent must not be null then.
        View root = inflater.inflate(R.layout.fragment_reorder, parent, false);
        if(attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up channels_recycler_view and then swipe_refresh_layout; a null from either lookup
     * ends the search at once.
     */
    @NonNull
    public static FragmentReorderBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.channels_recycler_view;
            RecyclerView channelsRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (channelsRecyclerView == null) {
                break missingId;
            }

            id = R.id.swipe_refresh_layout;
            SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefreshLayout == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout only after both children are found, so a wrong
            // root type surfaces as ClassCastException, not as a missing-view error.
            return new FragmentReorderBinding((RelativeLayout) rootView, channelsRecyclerView,
                    swipeRefreshLayout);
        }
        // Only the failure path arrives here; the message carries the full resource name of the id
        // that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
