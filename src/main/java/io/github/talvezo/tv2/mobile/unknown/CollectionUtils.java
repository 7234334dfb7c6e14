/*
 * Null-tolerant list helpers: emptiness checks, defensive copying, reading from a Parcel, and
 * mapping or filtering with the package's own Function and Predicate.
 */
package io.github.talvezo.tv2.mobile.unknown;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CollectionUtils {

    public static <T>  boolean isEmpty(List<T> list) {
        return list == null || list.isEmpty();
    }

    /**
     * Always returns a new mutable ArrayList, empty when list is null, so callers can change the
     * result without touching the source.
     */
    public static <T> List<T> wrapListNonNull(List<T> list) {
        List<T> r = new ArrayList<>();
        if(list != null) {
            r.addAll(list);
        }
        return r;
    }

    /**
     * Fills a fresh ArrayList through Parcel.readList, with the loader resolving element classes.
     */
    public static <T> List<T> readArrayList(Parcel in, ClassLoader loader) {
        ArrayList<T> list = new ArrayList<T>();
        in.readList(list, loader);
        return list;
    }

    /**
     * Any element whose function call throws is silently dropped, so the result can be shorter
     * than the input. A null list throws NullPointerException from the loop.
     */
    public static <F, T> List<T> transformList(List<F> list, Function<F, T> function) {
        List<T> paired = new ArrayList<>();

        for(F f: list) {
            try {
                T p = function.apply(f);
                paired.add(p);
            } catch (Exception e) {}
        }
        return paired;
    }

    /**
     * Null or empty input returns the immutable Collections.emptyList() without checking the
     * predicate. Otherwise, if the predicate throws, the exception is rethrown wrapped in a
     * RuntimeException.
     */
    public static <T> List<T> filter(List<T> values, Predicate<T> predicate) {
        List<T> result;
        if(values != null && !values.isEmpty()) {
            Preconditions.checkNotNull(predicate);
            result = new ArrayList<>();
            for(int i = 0; i < values.size(); i++) {
                T value = values.get(i);
                try {
                    if(predicate.test(value)) {
                        result.add(value);
                    }
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        } else {
            result = Collections.emptyList();
        }
        return result;
    }

}
