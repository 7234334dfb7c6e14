/*
 * Static helpers for writing equals, hashCode and toString. equal compares two values and handles
 * null. hashCode combines field values into one number. ToStringHelper gathers name=value pairs
 * into a single string.
 */
package io.github.talvezo.tv2.mobile.unknown;

import java.util.Arrays;

public final class ObjectUtils {

    private ObjectUtils() {
        throw new IllegalStateException();
    }

    /**
     * Null equals only null.
     */
    public static boolean equal(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    public static int hashCode(Object... objects) {
        // The varargs array goes to Arrays.hashCode, so the result depends on the order of the
        // values, and a null counts as 0.
        return Arrays.hashCode(objects);
    }

    /**
     * Builds "SimpleName{name=value, name=value}" from the fields added in order.
     */
    public static ToStringHelper toStringHelper(Object self) {
        return new ToStringHelper(self.getClass().getSimpleName());
    }

    public static final class ToStringHelper {
        private final StringBuilder mBuilder;
        /**
         * Empty before the first add and ", " after it, so no separator comes before the first
         * pair.
         */
        private String mSeparator = "";

        private ToStringHelper(String className) {
            mBuilder = new StringBuilder(className).append('{');
        }

        public ToStringHelper add(String name, Object value) {
            // A null value is written as null.
            mBuilder.append(mSeparator).append(name).append('=').append(value);
            mSeparator = ", ";
            return this;
        }

        /**
         * Adds the name that the supplier gives for a constant's value.
         */
        public ToStringHelper addEnumeration(String name, Supplier<String> valueName) {
            return add(name, valueName.get());
        }

        @Override
        public String toString() {
            // The closing brace is added only to the returned string, so a later add still extends
            // the same builder.
            return mBuilder + "}";
        }
    }
}
