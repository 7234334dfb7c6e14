/*
 * Int constants for a program's type, accepted by @ProgramType parameters. Source retention lets
 * lint flag other ints, and nothing is kept at runtime.
 */
package io.github.talvezo.tv2.mobile.models;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({
        ProgramType.FEATURE,
        ProgramType.ON_AIR,
        ProgramType.RECORD
})
@Retention(RetentionPolicy.SOURCE)
public @interface ProgramType {
    int FEATURE = 0;
    int ON_AIR = 1;
    int RECORD = 2;
}
