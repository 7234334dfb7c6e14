/*
 * Publishes auth and unspecified failures as BaseException streams, takes errors tagged by method
 * name, and has release.
 */
package io.github.talvezo.tv2.mobile.domain

import io.github.talvezo.tv2.mobile.unknown.BaseException
import io.reactivex.Observable

interface ErrorRepository {
    fun authError(): Observable<BaseException>
    fun unspecifiedError(): Observable<BaseException>

    fun handleError(methodName: String, t: Throwable)
    fun release()
}
