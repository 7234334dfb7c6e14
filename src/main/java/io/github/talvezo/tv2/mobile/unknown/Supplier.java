package io.github.talvezo.tv2.mobile.unknown;

/**
 * Supplies a value.
 *
 * @param <T> type of the supplied value
 */
public interface Supplier<T> {
    /**
     * Nothing here requires the returned value to be non-null.
     */
    T get();
}
