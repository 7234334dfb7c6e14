/*
 * Calls getClass on value, which throws NullPointerException when value is null; otherwise returns
 * value unchanged.
 */
package io.github.talvezo.tv2.mobile.unknown;

public class Preconditions {

    public static <T> T checkNotNull(T value) {
        //noinspection ConstantConditions,ResultOfMethodCallIgnored
        value.getClass();
        return value;
    }
}
