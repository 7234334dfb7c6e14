/*
 * Backs RxSchedulers with the Android main-thread scheduler and RxJava's io and computation
 * schedulers.
 */
package io.github.talvezo.tv2.mobile.reactive

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class RxSchedulersImpl : RxSchedulers {
    /**
     * Each getter calls the library method on every access and caches nothing.
     */
    override val main: Scheduler
        get() = AndroidSchedulers.mainThread()
    override val io: Scheduler
        get() = Schedulers.io()
    override val computation: Scheduler
        get() = Schedulers.computation()

}
