/*
 * Binds the security layout: a LinearLayout root holding an old-PIN field, a new-PIN field and an
 * OK button of this app's own button class. The inflate overloads build the tree and pass it to
 * bind. bind finds all three children by id before building the instance, and throws with the
 * first missing one's resource name otherwise.
 */
package io.github.talvezo.tv2.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.github.talvezo.tv2.mobile.R;
import io.github.talvezo.tv2.mobile.widgets.SmartButton;

/**
 * Instances are built only by bind, after all three lookups return non-null, so each field can be
 * used without a null check.
 */
@SuppressWarnings("unused")
public final class FragmentSecurityBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText newPinEditText;

    /**
     * Typed as the app's own button class, so the view with id ok_button must be of that class, or
     * bind throws ClassCastException on assignment.
     */
    @NonNull
    public final SmartButton okButton;

    @NonNull
    public final EditText oldPinEditText;

    private FragmentSecurityBinding(@NonNull LinearLayout rootView,
            @NonNull EditText newPinEditText, @NonNull SmartButton okButton,
            @NonNull EditText oldPinEditText) {
        this.rootView = rootView;
        this.newPinEditText = newPinEditText;
        this.okButton = okButton;
        this.oldPinEditText = oldPinEditText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSecurityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Attachment is done by hand after inflation, so the inflater returns the layout root; a true
     * attachToParent needs a non-null parent.
     */
    @NonNull
    public static FragmentSecurityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_security, parent, false);
        if(attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks new_pin_edit_text, ok_button and old_pin_edit_text in that order, so the new-PIN
     * field is checked before the old one.
     */
    @NonNull
    public static FragmentSecurityBinding bind(@NonNull View rootView) {
        int id;
        // A null lookup breaks out of this block with id on the failing id; only a full pass
        // reaches the return inside it.
        missingId: {
            id = R.id.new_pin_edit_text;
            EditText newPinEditText = ViewBindings.findChildViewById(rootView, id);
            if (newPinEditText == null) {
                break missingId;
            }

            id = R.id.ok_button;
            SmartButton okButton = ViewBindings.findChildViewById(rootView, id);
            if (okButton == null) {
                break missingId;
            }

            id = R.id.old_pin_edit_text;
            EditText oldPinEditText = ViewBindings.findChildViewById(rootView, id);
            if (oldPinEditText == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws after the children have all
            // been found.
            return new FragmentSecurityBinding((LinearLayout) rootView, newPinEditText, okButton,
                    oldPinEditText);
        }
        // Runs only on failure, turning the id that could not be found into its resource name for
        // the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
