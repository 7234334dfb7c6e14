/*
 * Groups long identifiers for drawer screens as constants of a source-only annotation.
 */
package io.github.talvezo.tv2.mobile.models;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface DrawerScreen {
    long PROFILE = 10;
    long PREFERENCES = 11;
    long CHANNELS = 100;
}
