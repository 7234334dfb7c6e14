/*
 * Callback interface whose single method, event(), takes no arguments and returns nothing, so a
 * lambda can implement it.
 */
package io.github.talvezo.tv2.mobile.unknown;

public interface Action {

    void event();

}
