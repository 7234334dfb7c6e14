/*
 * Int codes choosing what happens with an update at start: install it (0) or notify (1), checked
 * in source through @UpdateFlow.
 */
package io.github.talvezo.tv2.mobile.models;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({
        UpdateFlow.INSTALL_ON_START,
        UpdateFlow.NOTIFY_ON_START
})
@Retention(RetentionPolicy.SOURCE)
public @interface UpdateFlow {
    int INSTALL_ON_START = 0;
    int NOTIFY_ON_START = 1;
}
