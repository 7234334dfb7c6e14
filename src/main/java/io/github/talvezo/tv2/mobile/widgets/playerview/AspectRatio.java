package io.github.talvezo.tv2.mobile.widgets.playerview;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Specifies how the width and height should be adjusted to fit the surface.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface AspectRatio {
    public static final int SURFACE_BEST_FIT = 0;

    public static final int SURFACE_FIT_HORIZONTAL = 1;

    public static final int SURFACE_FIT_VERTICAL = 2;

    public static final int SURFACE_FILL = 3;

    /**
     * 16:9 aspect ratio
     */
    public static final int SURFACE_16_9 = 4;

    /**
     * 4:3 aspect ratio
     */
    public static final int SURFACE_4_3 = 5;

    public static final int SURFACE_ORIGINAL = 6;
}
