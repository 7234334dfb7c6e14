package io.github.talvezo.tv2.mobile.unknown;

import androidx.annotation.AnyRes;
import androidx.annotation.StringRes;

/**
 * Interface for providing popup messages.
 */
public interface TextOutputProvider {
    /**
     * Shows toast to user.
     *
     * @param message message
     */
    void showToast(CharSequence message);

    /**
     * Shows toast to user.
     *
     * @param message message from string resources
     */
    void showToast(@StringRes int message);

    /**
     * Shows warning message to user.
     *
     * @param message message from resources
     */
    void showWarning(@AnyRes int message);
}
