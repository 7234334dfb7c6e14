/*
 * Single-method test that returns a boolean for one value of type T.
 */
package io.github.talvezo.tv2.mobile.unknown;

public interface Predicate<T> {

    boolean test(T t);

}
