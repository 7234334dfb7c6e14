/*
 * A process-wide event bus: publish sends any object to every current subscriber, and listen
 * filters events by class.
 */
package io.github.talvezo.tv2.mobile.unknown

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

object RxBus {

    /**
     * A PublishSubject keeps no events, so anything published before a listener subscribes is lost
     * to that listener.
     */
    private val publisher = PublishSubject.create<Any>()

    fun publish(event: Any) = publisher.onNext(event)

    fun <T> listen(eventType: Class<T>): Observable<T> = publisher.ofType(eventType)
}
