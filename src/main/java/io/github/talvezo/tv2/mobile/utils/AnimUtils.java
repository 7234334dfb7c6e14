/*
 * Shows or hides a view with the platform's stock fade animations. Each call returns early when
 * the view already has the target visibility, so a repeated call does not restart the fade.
 */
package io.github.talvezo.tv2.mobile.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class AnimUtils {

    public static void fadeIn(View view) {
        if (view.getVisibility() == View.VISIBLE) {
            return;
        }

        Animation animation = AnimationUtils.loadAnimation(view.getContext(), android.R.anim.fade_in);
        view.setVisibility(View.VISIBLE);
        view.startAnimation(animation);
        view.requestLayout();
    }

    public static void fadeOut(View view) {
        // Only GONE counts as hidden, so an INVISIBLE view is still faded out and then set to
        // GONE.
        if (view.getVisibility() == View.GONE) {
            return;
        }

        Animation animation = AnimationUtils.loadAnimation(view.getContext(), android.R.anim.fade_out);
        view.startAnimation(animation);
        view.setVisibility(View.GONE);
        view.requestLayout();
    }
}
