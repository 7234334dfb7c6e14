/*
 * Int codes for a stream's kind, starting at 1, so 0 is not a valid value; they are checked by
 * lint through @StreamType.
 */
package io.github.talvezo.tv2.mobile.models;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({
        StreamType.LIVE, StreamType.RECORD
})
@Retention(RetentionPolicy.SOURCE)
public @interface StreamType {
    int LIVE = 1;
    int RECORD = 2;
}
