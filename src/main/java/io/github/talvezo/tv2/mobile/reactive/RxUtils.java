/*
 * Shared no-op RxJava callbacks: NONE for an Action, SKIP for a value consumer and IGNORE for an
 * error consumer, each doing nothing when called.
 */
package io.github.talvezo.tv2.mobile.reactive;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class RxUtils {

    public static final Action NONE = () -> {};
    public static final Consumer<? super Object> SKIP = o -> {};
    public static final Consumer<? super Throwable> IGNORE = e -> {};


}
