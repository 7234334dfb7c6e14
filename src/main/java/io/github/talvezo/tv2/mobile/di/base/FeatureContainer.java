/*
 * Contract for objects that hand out a feature instance by its class.
 */
package io.github.talvezo.tv2.mobile.di.base;

public interface FeatureContainer {

    <T> T getFeature(Class<T> T);
}
