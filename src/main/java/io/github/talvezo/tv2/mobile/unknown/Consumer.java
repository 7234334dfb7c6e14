/*
 * Single-method callback that receives one value of type T and returns nothing.
 */
package io.github.talvezo.tv2.mobile.unknown;

public interface Consumer<T> {

    void accept(T v);

}
