package io.github.talvezo.tv2.mobile.unknown;

/**
 * Two-argument callback with no result.
 */
public interface BiCall<F, S> {

    void call(F f, S s);

}
