package io.github.talvezo.tv2.mobile.unknown;

/**
 * Local function type; apply declares no checked exceptions.
 */
public interface Function<T, R> {

    /**
     * Applies this function to the given argument.
     *
     * @param t the function argument
     * @return the function result
     */
    R apply(T t);

}
