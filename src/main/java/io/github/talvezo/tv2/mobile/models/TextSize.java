/*
 * Int codes for three text size steps, from NORMAL (0) to HUGE (2), checked in source through
 * @TextSize.
 */
package io.github.talvezo.tv2.mobile.models;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({
        TextSize.NORMAL,
        TextSize.LARGE,
        TextSize.HUGE
})
@Retention(RetentionPolicy.SOURCE)
public @interface TextSize {
    int NORMAL = 0;
    int LARGE = 1;
    int HUGE = 2;
}
