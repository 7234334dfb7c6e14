/*
 * Declares a program search source: a stream of the current results, and a call that starts a
 * search whose results are published into that stream.
 */
package io.github.talvezo.tv2.mobile.features.search.program.domain

import io.github.talvezo.tv2.mobile.models.FoundProgram
import io.reactivex.Completable
import io.reactivex.Flowable

interface SearchProgramRepository {

    fun foundPrograms(): Flowable<List<FoundProgram>>

    fun findProgram(text: String?, archive: Boolean, onAir: Boolean, feature: Boolean): Completable
}
