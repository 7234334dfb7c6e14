/*
 * Binds the service preferences layout: two buttons and three spinners inside a NestedScrollView
 * root. The inflate overloads build the view tree from the layout and pass it to bind. bind checks
 * the five children in turn, builds the instance only when all of them exist, and otherwise throws
 * with the resource name of the missing one. Callers then reach the buttons and spinners through
 * the public final fields, and the root through getRoot.
 */
package io.github.talvezo.tv2.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.github.talvezo.tv2.mobile.R;

/**
 * An instance exists only when all five child views were found, so none of its public fields is
 * null.
 */
@SuppressWarnings("unused")
public final class FragmentPreferencesServiceBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final Button favoritesButton;

    @NonNull
    public final Button pinButton;

    @NonNull
    public final Spinner streamerSpinner;

    @NonNull
    public final Spinner timeZoneCaseSpinner;

    @NonNull
    public final Spinner timeZoneSpinner;

    /**
     * Stores the references as given; every check has already been done in bind.
     */
    private FragmentPreferencesServiceBinding(@NonNull NestedScrollView rootView,
            @NonNull Button favoritesButton, @NonNull Button pinButton,
            @NonNull Spinner streamerSpinner, @NonNull Spinner timeZoneCaseSpinner,
            @NonNull Spinner timeZoneSpinner) {
        this.rootView = rootView;
        this.favoritesButton = favoritesButton;
        this.pinButton = pinButton;
        this.streamerSpinner = streamerSpinner;
        this.timeZoneCaseSpinner = timeZoneCaseSpinner;
        this.timeZoneSpinner = timeZoneSpinner;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPreferencesServiceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is inflated with attachment off, and the root is added by hand only when asked. A
     * true attachToParent with a null parent fails on addView.
     */
    @NonNull
    public static FragmentPreferencesServiceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_preferences_service, parent, false);
        if(attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks favorites_button, pin_button, streamer_spinner, time_zone_case_spinner and
     * time_zone_spinner in that order; the first null stops the search.
     */
    @NonNull
    public static FragmentPreferencesServiceBinding bind(@NonNull View rootView) {
        int id;
        // Leaving this block by break is the only way to reach the throw below, and id then holds
        // the id whose lookup returned null.
        missingId: {
            id = R.id.favorites_button;
            Button favoritesButton = ViewBindings.findChildViewById(rootView, id);
            if (favoritesButton == null) {
                break missingId;
            }

            id = R.id.pin_button;
            Button pinButton = ViewBindings.findChildViewById(rootView, id);
            if (pinButton == null) {
                break missingId;
            }

            id = R.id.streamer_spinner;
            Spinner streamerSpinner = ViewBindings.findChildViewById(rootView, id);
            if (streamerSpinner == null) {
                break missingId;
            }

            id = R.id.time_zone_case_spinner;
            Spinner timeZoneCaseSpinner = ViewBindings.findChildViewById(rootView, id);
            if (timeZoneCaseSpinner == null) {
                break missingId;
            }

            id = R.id.time_zone_spinner;
            Spinner timeZoneSpinner = ViewBindings.findChildViewById(rootView, id);
            if (timeZoneSpinner == null) {
                break missingId;
            }

            // The root is cast to NestedScrollView, so binding a view tree with a different root
            // type throws ClassCastException here, after all lookups have passed.
            return new FragmentPreferencesServiceBinding((NestedScrollView) rootView,
                    favoritesButton, pinButton, streamerSpinner, timeZoneCaseSpinner,
                    timeZoneSpinner);
        }
        // getResourceName gives the package-qualified name of the missing id, which the exception
        // message then includes.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
