/*
 * Named destinations among which application flows are routed.
 */
package io.github.talvezo.tv2.mobile.models;

public enum WorkflowDestination {

    COMMON,
    SEARCH,
    PLAYBACK

}
