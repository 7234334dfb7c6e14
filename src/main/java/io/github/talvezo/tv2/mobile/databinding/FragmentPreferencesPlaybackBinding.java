/*
 * Binds the playback preferences layout, a LinearLayout root holding a buffering spinner and a
 * track-language spinner. Freshly inflated views and views passed in from outside both go through
 * bind. bind finds the two spinners by id and fails with the resource name of the first one that
 * is absent.
 */
package io.github.talvezo.tv2.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.github.talvezo.tv2.mobile.R;

/**
 * Both spinner fields are non-null in any instance, since bind is the only caller of the private
 * constructor.
 */
@SuppressWarnings("unused")
public final class FragmentPreferencesPlaybackBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Spinner bufferingSpinner;

    @NonNull
    public final Spinner trackLanguageSpinner;

    private FragmentPreferencesPlaybackBinding(@NonNull LinearLayout rootView,
            @NonNull Spinner bufferingSpinner, @NonNull Spinner trackLanguageSpinner) {
        this.rootView = rootView;
        this.bufferingSpinner = bufferingSpinner;
        this.trackLanguageSpinner = trackLanguageSpinner;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPreferencesPlaybackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false; otherwise the addView call on it
     * fails.
     */
    @NonNull
    public static FragmentPreferencesPlaybackBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_preferences_playback, parent, false);
        if(attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks the spinners up among the descendants of the root; the root must be a LinearLayout, or
     * the cast before the return throws ClassCastException.
     */
    @NonNull
    public static FragmentPreferencesPlaybackBinding bind(@NonNull View rootView) {
        int id;
        // On the first null lookup, control leaves the block with id set to that view's id and
        // skips the return.
        missingId: {
            id = R.id.buffering_spinner;
            Spinner bufferingSpinner = ViewBindings.findChildViewById(rootView, id);
            if (bufferingSpinner == null) {
                break missingId;
            }

            id = R.id.track_language_spinner;
            Spinner trackLanguageSpinner = ViewBindings.findChildViewById(rootView, id);
            if (trackLanguageSpinner == null) {
                break missingId;
            }

            return new FragmentPreferencesPlaybackBinding((LinearLayout) rootView, bufferingSpinner,
                    trackLanguageSpinner);
        }
        // Reached only on failure. For example, if buffering_spinner exists but
        // track_language_spinner does not, id is last set to the track-language id, and the
        // message names that entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
