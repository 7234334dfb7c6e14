/*
 * Binds the profile layout, a ConstraintLayout holding one of this app's progress bar widgets and
 * a RecyclerView for services. Both inflate overloads route through bind. bind requires both
 * children to be present and reports the first missing one by its resource name.
 */
package io.github.talvezo.tv2.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.github.talvezo.tv2.mobile.R;
import io.github.talvezo.tv2.mobile.widgets.IntermediateProgressBar;

/**
 * Both child fields are non-null in any instance, because the private constructor is reached only
 * after both lookups succeed.
 */
@SuppressWarnings("unused")
public final class FragmentProfileBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as the app's own progress bar class, so the view with id progress_bar must be of that
     * class; a view of another class fails with ClassCastException in bind rather than with the
     * missing-view error.
     */
    @NonNull
    public final IntermediateProgressBar progressBar;

    @NonNull
    public final RecyclerView servicesRecyclerView;

    private FragmentProfileBinding(@NonNull ConstraintLayout rootView,
            @NonNull IntermediateProgressBar progressBar,
            @NonNull RecyclerView servicesRecyclerView) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.servicesRecyclerView = servicesRecyclerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_profile, parent, false);
        if(attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The lookups search the subtree under rootView; progress_bar is checked first, so if both
     * children are missing, only progress_bar is named.
     */
    @NonNull
    public static FragmentProfileBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.progress_bar;
            IntermediateProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.services_recycler_view;
            RecyclerView servicesRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (servicesRecyclerView == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws.
            return new FragmentProfileBinding((ConstraintLayout) rootView, progressBar,
                    servicesRecyclerView);
        }
        // Runs only when a lookup broke out of the block, with id still holding the failing id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
