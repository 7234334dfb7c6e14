/*
 * Abstracts the RxJava schedulers so callers get the main, io and computation threads through this
 * type.
 */
package io.github.talvezo.tv2.mobile.reactive

import io.reactivex.Scheduler

interface RxSchedulers {

    /**
     *  RxSchedulers threads
     */
    val main: Scheduler
    val io: Scheduler
    @Suppress("KDocMissingDocumentation")
    val computation: Scheduler
}
