/*
 * Binds the search layout: a query field, a filter image button, three checkboxes in a filter
 * container and a list widget from this app, all under a ScrollView root. Both inflate overloads
 * create the tree and pass it to bind. bind looks up the seven children in a fixed order and
 * returns an instance only when all of them are present; otherwise it throws with the resource
 * name of the first missing one.
 */
package io.github.talvezo.tv2.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.github.talvezo.tv2.mobile.R;
import io.github.talvezo.tv2.mobile.widgets.NestedListView;

/**
 * Each public field is non-null in any instance, because the private constructor is reached only
 * from bind after every lookup has succeeded.
 */
@SuppressWarnings("unused")
public final class FragmentSearchBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final CheckBox cbArchive;

    @NonNull
    public final CheckBox cbFeature;

    @NonNull
    public final CheckBox cbOnAir;

    /**
     * Groups the three checkboxes in the layout; it is bound as its own field, so it can be
     * handled apart from the boxes it holds.
     */
    @NonNull
    public final LinearLayout contentFilters;

    @NonNull
    public final EditText etQuery;

    @NonNull
    public final ImageButton imageButtonFilter;

    /**
     * Typed as the app's own list widget class, so the view with id lvSearchList must be of that
     * class, or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final NestedListView lvSearchList;

    private FragmentSearchBinding(@NonNull ScrollView rootView, @NonNull CheckBox cbArchive,
            @NonNull CheckBox cbFeature, @NonNull CheckBox cbOnAir,
            @NonNull LinearLayout contentFilters, @NonNull EditText etQuery,
            @NonNull ImageButton imageButtonFilter, @NonNull NestedListView lvSearchList) {
        this.rootView = rootView;
        this.cbArchive = cbArchive;
        this.cbFeature = cbFeature;
        this.cbOnAir = cbOnAir;
        this.contentFilters = contentFilters;
        this.etQuery = etQuery;
        this.imageButtonFilter = imageButtonFilter;
        this.lvSearchList = lvSearchList;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, since addView is called on it; with
     * false, parent serves only to build the root's layout parameters.
     */
    @NonNull
    public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_search, parent, false);
        if(attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in the order cbArchive, cbFeature, cbOnAir, content_filters, etQuery,
     * image_button_filter, lvSearchList. For example, with both etQuery and lvSearchList missing,
     * the search stops at etQuery, and only that id is reported.
     */
    @NonNull
    public static FragmentSearchBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this block, leaving id on the failing id and skipping
        // the return at its end.
        missingId: {
            id = R.id.cbArchive;
            CheckBox cbArchive = ViewBindings.findChildViewById(rootView, id);
            if (cbArchive == null) {
                break missingId;
            }

            id = R.id.cbFeature;
            CheckBox cbFeature = ViewBindings.findChildViewById(rootView, id);
            if (cbFeature == null) {
                break missingId;
            }

            id = R.id.cbOnAir;
            CheckBox cbOnAir = ViewBindings.findChildViewById(rootView, id);
            if (cbOnAir == null) {
                break missingId;
            }

            id = R.id.content_filters;
            LinearLayout contentFilters = ViewBindings.findChildViewById(rootView, id);
            if (contentFilters == null) {
                break missingId;
            }

            id = R.id.etQuery;
            EditText etQuery = ViewBindings.findChildViewById(rootView, id);
            if (etQuery == null) {
                break missingId;
            }

            id = R.id.image_button_filter;
            ImageButton imageButtonFilter = ViewBindings.findChildViewById(rootView, id);
            if (imageButtonFilter == null) {
                break missingId;
            }

            id = R.id.lvSearchList;
            NestedListView lvSearchList = ViewBindings.findChildViewById(rootView, id);
            if (lvSearchList == null) {
                break missingId;
            }

            // The root is cast to ScrollView last, so a wrong root type is found only once all
            // seven children exist.
            return new FragmentSearchBinding((ScrollView) rootView, cbArchive, cbFeature, cbOnAir,
                    contentFilters, etQuery, imageButtonFilter, lvSearchList);
        }
        // Reached only by a break from the block above; the message gives the full resource name
        // of the id that is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
