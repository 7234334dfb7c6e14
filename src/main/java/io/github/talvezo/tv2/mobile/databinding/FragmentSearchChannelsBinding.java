/*
 * Binds a layout whose root is itself a RecyclerView, so the binding's single field and its root
 * are the same view. Unlike the other bindings here, bind looks up no children: it only rejects a
 * null view and casts it.
 */
package io.github.talvezo.tv2.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import io.github.talvezo.tv2.mobile.R;

/**
 * The private constructor receives the same view twice, once as root and once as rvCollection.
 */
@SuppressWarnings("unused")
public final class FragmentSearchChannelsBinding implements ViewBinding {
    @NonNull
    private final RecyclerView rootView;

    /**
     * Refers to the same object that getRoot returns.
     */
    @NonNull
    public final RecyclerView rvCollection;

    private FragmentSearchChannelsBinding(@NonNull RecyclerView rootView,
            @NonNull RecyclerView rvCollection) {
        this.rootView = rootView;
        this.rvCollection = rvCollection;
    }

    @Override
    @NonNull
    public RecyclerView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSearchChannelsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSearchChannelsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_search_channels, parent, false);
        if(attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * There are no child views to check, so the only failures are a null argument and a root that
     * is not a RecyclerView.
     */
    @NonNull
    public static FragmentSearchChannelsBinding bind(@NonNull View rootView) {
        // With no lookup that could fail first, this check is what stops a null argument; the
        // exception message is just rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // rvCollection and rootView become the same object; a root of another type throws
        // ClassCastException here.
        RecyclerView rvCollection = (RecyclerView) rootView;

        return new FragmentSearchChannelsBinding((RecyclerView) rootView, rvCollection);
    }
}
