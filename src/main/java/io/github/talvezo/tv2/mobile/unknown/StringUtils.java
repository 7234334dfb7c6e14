/*
 * Static helpers that treat a null string like the empty string; the private constructor throws
 * even under reflection, so the class is never instantiated.
 */
package io.github.talvezo.tv2.mobile.unknown;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class StringUtils {

    public static final String EMPTY = "";

    private StringUtils() {
        throw new IllegalStateException();
    }

    @NonNull
    public static String nonNull(@Nullable String str) {
        return str != null? str : EMPTY;
    }

    public static boolean isEmpty(@Nullable CharSequence cs) {
        return cs == null || cs.length() == 0;
    }
}
