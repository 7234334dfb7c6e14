/*
 * Contract for a holder that supplies one feature object of type T.
 */
package io.github.talvezo.tv2.mobile.di.base;

public interface FeatureHolder<T> {

    T getFeature();
}
