/*
 * Builds a toast from a custom inflated layout whose background is the warning colour or the info
 * colour, picked in makeText from an int type.
 */
package io.github.talvezo.tv2.mobile.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import io.github.talvezo.tv2.mobile.R;

/**
 * A toast whose background colour tells its type.
 */
public class ColorToast extends Toast {

    private static final int TYPE_WARNING = 3;

    public ColorToast(Context context) {
        super(context);
    }

    /**
     * Type 3 is a warning; any other type shows as information.
     */
    public static ColorToast makeText(Context context, CharSequence text, int duration, int type) {
        // Inflated without a parent view; the toast takes ownership of it through setView below.
        View view = LayoutInflater.from(context).inflate(R.layout.custom_toast_container, null);
        // Only the exact value 3 picks the warning colour, so types 0 and 4 both give the info
        // colour.
        view.setBackgroundColor(ContextCompat.getColor(context,
                type == TYPE_WARNING ? R.color.colorWarning : R.color.colorInfo));
        TextView textView = view.findViewById(R.id.text);
        textView.setText(text);

        ColorToast toast = new ColorToast(context);
        toast.setDuration(duration);
        toast.setView(view);
        return toast;
    }
}
