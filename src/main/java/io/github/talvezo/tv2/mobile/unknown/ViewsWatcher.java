/*
 * Logs visibility changes of a set of views. watch stores each view's current visibility in its
 * tag as a baseline and registers a global-layout listener. On each layout pass the listener
 * compares the live visibility with the tag, and only when they differ it updates the tag and logs
 * under "sys_visibility".
 */
package io.github.talvezo.tv2.mobile.unknown;

import android.view.View;
import android.view.ViewTreeObserver;

import java.util.List;

import timber.log.Timber;

public class ViewsWatcher {
    private final List<View> mViews;

    public ViewsWatcher(List<View> views) {
        mViews = CollectionUtils.wrapListNonNull(views);
    }

    public void watch() {
        for (View view : mViews) {
            if (view == null) continue;
            // The view's tag is taken over: onGlobalLayout unboxes it as an int, so the tag must
            // not be replaced elsewhere. Calling watch twice adds a second listener to each view.
            view.setTag(view.getVisibility());
            view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewListener(view));
        }
    }

    private static class ViewListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private final View mView;

        ViewListener(View view) {
            mView = view;
        }

        @Override
        public void onGlobalLayout() {
            int temp = mView.getVisibility();
            if ((int) mView.getTag() == temp) return;

            mView.setTag(mView.getVisibility());
            String mode;

            switch (mView.getVisibility()) {
                case View.VISIBLE:
                    mode = "View.VISIBLE";
                    break;
                case View.GONE:
                    mode = "View.GONE";
                    break;
                case View.INVISIBLE:
                    mode = "View.INVISIBLE";
                    break;
                default:
                    mode = "UNKNOWN";
            }
            Timber.tag("sys_visibility").d("%s is %s", mView.getClass().getSimpleName(), mode);
        }
    }
}
