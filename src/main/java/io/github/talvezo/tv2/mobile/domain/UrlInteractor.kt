/*
 * Works on StreamInfo: init and seek by seconds return Completables, while streamInfoWithUrl emits
 * Optional-wrapped StreamInfo, so subscribers must handle an absent value.
 */
package io.github.talvezo.tv2.mobile.domain

import io.github.talvezo.tv2.mobile.models.StreamInfo
import io.github.talvezo.tv2.mobile.unknown.Optional
import io.reactivex.Completable
import io.reactivex.Observable

interface UrlInteractor {
    fun streamInfoWithUrl(): Observable<Optional<StreamInfo>>

    fun init(streamInfo: StreamInfo): Completable
    fun seek(streamInfo: StreamInfo, seconds: Int): Completable
    fun clear()

}
