/*
 * Serializable holder of arbitrary values that keeps the varargs array itself. get casts to the
 * type the caller expects, so a mismatch throws ClassCastException at the call site.
 */
package io.github.talvezo.tv2.mobile.unknown;

import java.io.Serializable;
import java.util.Arrays;

public class Tuple implements Serializable {
    public final Object[] values;

    public Tuple(Object... values) {
        this.values = values;
    }

    public <T> T get(int i) {
        return (T) values[i];
    }

    public int length() {
        return values.length;
    }

    @Override
    public String toString() {
        return "Tuple{" +
                "values=" + Arrays.toString(values) +
                '}';
    }
}
