/*
 * Maps a Flowable of errors to a Flowable, the shape used by RxJava retryWhen handlers.
 */
package io.github.talvezo.tv2.mobile.data

import io.reactivex.Flowable

interface RequestRepeater {
    fun retryPolicy(errors: Flowable<out Throwable>): Flowable<*>
}
