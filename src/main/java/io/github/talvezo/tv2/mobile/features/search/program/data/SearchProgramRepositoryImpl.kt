/*
 * Keeps the latest program search results in a BehaviorProcessor and runs searches through the
 * shared Repository, publishing each successful result there. Subscribers to foundPrograms get the
 * last list at once and, when they fall behind, only the newest list.
 */
package io.github.talvezo.tv2.mobile.features.search.program.data

import io.github.talvezo.tv2.mobile.domain.Repository
import io.github.talvezo.tv2.mobile.features.search.program.domain.SearchProgramRepository
import io.github.talvezo.tv2.mobile.models.FoundProgram
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor

class SearchProgramRepositoryImpl(
    private val repository: Repository
) : SearchProgramRepository {

    private val foundProgramsBehaviorProcessor: BehaviorProcessor<List<FoundProgram>> = BehaviorProcessor.create()

    override fun foundPrograms(): Flowable<List<FoundProgram>> =
        foundProgramsBehaviorProcessor.onBackpressureLatest()

    override fun findProgram(
        text: String?,
        archive: Boolean,
        onAir: Boolean,
        feature: Boolean
    ): Completable {
        // Null or empty text publishes an empty list at once and completes without calling the
        // repository, so observers see the results cleared.
        return if (!text.isNullOrEmpty()) {
            // The list is published only on success, so an error leaves the previous list in place
            // and reaches the caller through the returned Completable.
            repository.findProgram(text, archive, onAir, feature)
                .doOnSuccess(foundProgramsBehaviorProcessor::onNext)
                .ignoreElement()
        } else {
            foundProgramsBehaviorProcessor.onNext(emptyList())
            Completable.complete()
        }
    }
}
