/*
 * Holds typed references to the views of the app preferences layout: ten spinners, a LinearLayout
 * container and a TextView, under a NestedScrollView root. Callers either inflate the layout
 * through one of the two inflate methods or hand an already inflated view to bind. Both routes end
 * in bind, which looks up each child by id in a fixed order and builds the instance through the
 * private constructor. Once built, every field is final, so an instance stays tied to the one view
 * tree it was bound to.
 */
package io.github.talvezo.tv2.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.github.talvezo.tv2.mobile.R;

/**
 * Every public field is non-null in any instance, because the only constructor is private and bind
 * calls it only after each lookup has succeeded.
 */
@SuppressWarnings("unused")
public final class FragmentPreferencesAppBinding implements ViewBinding {
    /**
     * Root of the bound view tree, reachable from outside only through getRoot.
     */
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final Spinner channelViewSpinner;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final Spinner epgDescriptionSpinner;

    @NonNull
    public final Spinner languagesSpinner;

    @NonNull
    public final Spinner playerSpinner;

    @NonNull
    public final Spinner requiredPinSpinner;

    @NonNull
    public final Spinner selectChannelSpinner;

    @NonNull
    public final Spinner startGroupSpinner;

    @NonNull
    public final Spinner textSizeSpinner;

    @NonNull
    public final Spinner timeFormatSpinner;

    @NonNull
    public final Spinner uiModeSpinner;

    @NonNull
    public final TextView uiModeTextView;

    /**
     * Called only from bind, after every argument has been checked for null; it just stores the
     * references.
     */
    private FragmentPreferencesAppBinding(@NonNull NestedScrollView rootView,
            @NonNull Spinner channelViewSpinner, @NonNull LinearLayout container,
            @NonNull Spinner epgDescriptionSpinner, @NonNull Spinner languagesSpinner,
            @NonNull Spinner playerSpinner, @NonNull Spinner requiredPinSpinner,
            @NonNull Spinner selectChannelSpinner, @NonNull Spinner startGroupSpinner,
            @NonNull Spinner textSizeSpinner, @NonNull Spinner timeFormatSpinner,
            @NonNull Spinner uiModeSpinner, @NonNull TextView uiModeTextView) {
        this.rootView = rootView;
        this.channelViewSpinner = channelViewSpinner;
        this.container = container;
        this.epgDescriptionSpinner = epgDescriptionSpinner;
        this.languagesSpinner = languagesSpinner;
        this.playerSpinner = playerSpinner;
        this.requiredPinSpinner = requiredPinSpinner;
        this.selectChannelSpinner = selectChannelSpinner;
        this.startGroupSpinner = startGroupSpinner;
        this.textSizeSpinner = textSizeSpinner;
        this.timeFormatSpinner = timeFormatSpinner;
        this.uiModeSpinner = uiModeSpinner;
        this.uiModeTextView = uiModeTextView;
    }

    /**
     * Narrows the ViewBinding return type to NestedScrollView, so callers can use scroll-view
     * methods on the root without a cast.
     */
    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    /**
     * With a null parent, LayoutInflater has no parent from which to build layout parameters, so
     * the root's layout_ attributes in the XML are not applied to it.
     */
    @NonNull
    public static FragmentPreferencesAppBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is handed to LayoutInflater only so it can build matching layout parameters for
     * the root; attaching is never left to the inflater. When attachToParent is true, parent must
     * be non-null, because addView is called on it directly.
     */
    @NonNull
    public static FragmentPreferencesAppBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps LayoutInflater returning the layout root itself rather than the
        // parent, and bind needs the layout root as its argument.
        View root = inflater.inflate(R.layout.fragment_preferences_app, parent, false);
        // Attaching here, after inflation, gives the same tree as letting the inflater attach,
        // while root still refers to the layout root.
        if(attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any view whose subtree holds the expected ids, including one inflated elsewhere. It
     * throws NullPointerException naming the first id it cannot find, and ClassCastException if
     * the root is not a NestedScrollView.
     */
    @NonNull
    public static FragmentPreferencesAppBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block lets each failed lookup jump straight to the error path below while
        // id still holds the id that failed. The normal path returns from inside the block, so the
        // code after it runs only on failure.
        missingId: {
            // Lookups run in field order, so when several views are missing, only the first one in
            // this order is reported.
            id = R.id.channel_view_spinner;
            Spinner channelViewSpinner = ViewBindings.findChildViewById(rootView, id);
            if (channelViewSpinner == null) {
                break missingId;
            }

            id = R.id.container;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.epg_description_spinner;
            Spinner epgDescriptionSpinner = ViewBindings.findChildViewById(rootView, id);
            if (epgDescriptionSpinner == null) {
                break missingId;
            }

            id = R.id.languages_spinner;
            Spinner languagesSpinner = ViewBindings.findChildViewById(rootView, id);
            if (languagesSpinner == null) {
                break missingId;
            }

            id = R.id.player_spinner;
            Spinner playerSpinner = ViewBindings.findChildViewById(rootView, id);
            if (playerSpinner == null) {
                break missingId;
            }

            id = R.id.required_pin_spinner;
            Spinner requiredPinSpinner = ViewBindings.findChildViewById(rootView, id);
            if (requiredPinSpinner == null) {
                break missingId;
            }

            id = R.id.select_channel_spinner;
            Spinner selectChannelSpinner = ViewBindings.findChildViewById(rootView, id);
            if (selectChannelSpinner == null) {
                break missingId;
            }

            id = R.id.start_group_spinner;
            Spinner startGroupSpinner = ViewBindings.findChildViewById(rootView, id);
            if (startGroupSpinner == null) {
                break missingId;
            }

            id = R.id.text_size_spinner;
            Spinner textSizeSpinner = ViewBindings.findChildViewById(rootView, id);
            if (textSizeSpinner == null) {
                break missingId;
            }

            id = R.id.time_format_spinner;
            Spinner timeFormatSpinner = ViewBindings.findChildViewById(rootView, id);
            if (timeFormatSpinner == null) {
                break missingId;
            }

            id = R.id.uiModeSpinner;
            Spinner uiModeSpinner = ViewBindings.findChildViewById(rootView, id);
            if (uiModeSpinner == null) {
                break missingId;
            }

            id = R.id.uiModeTextView;
            TextView uiModeTextView = ViewBindings.findChildViewById(rootView, id);
            if (uiModeTextView == null) {
                break missingId;
            }

            // The root is cast only after all children are found, so a missing child is reported
            // before a wrong root type would be.
            return new FragmentPreferencesAppBinding((NestedScrollView) rootView, channelViewSpinner,
                    container, epgDescriptionSpinner, languagesSpinner, playerSpinner,
                    requiredPinSpinner, selectChannelSpinner, startGroupSpinner, textSizeSpinner,
                    timeFormatSpinner, uiModeSpinner, uiModeTextView);
        }
        // Turns the numeric id into its full resource name (package, type and entry), so the
        // message says which view was absent instead of giving a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
