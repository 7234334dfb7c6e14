/*
 * Groups two string gate names, search and showroom, in a source-only annotation.
 */
package io.github.talvezo.tv2.mobile.models;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PlaybackGate {
    String SEARCH = "search";
    String SHOWROOM = "showroom";
}
