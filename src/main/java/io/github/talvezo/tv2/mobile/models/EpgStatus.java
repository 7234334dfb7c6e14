/*
 * Groups three int status constants, loading, done and failed, in a source-only annotation.
 */
package io.github.talvezo.tv2.mobile.models;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface EpgStatus {
    int LOADING = 10;
    int DONE = 11;
    int FAIL = 12;
}
