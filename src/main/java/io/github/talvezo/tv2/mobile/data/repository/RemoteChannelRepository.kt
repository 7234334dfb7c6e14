/*
 * Holds channel, group, search and loading state in BehaviorSubjects and exposes them as
 * Observables. Channel, group and loading state are each split by WorkflowDestination into search,
 * playback and common copies. Command methods start requests on the io scheduler, subscribe
 * internally and push results or fallbacks into the matching subject, so observers see the latest
 * value as soon as they subscribe. obtainPlaylist instead returns a Completable that the caller
 * must subscribe to. Errors go to ErrorRepository or ReportUtils, depending on the method.
 */
package io.github.talvezo.tv2.mobile.data.repository

import io.github.talvezo.tv2.mobile.data.RequestRepeater
import io.github.talvezo.tv2.mobile.data.datasource.ChannelsDataSource
import io.github.talvezo.tv2.mobile.domain.ChannelRepository
import io.github.talvezo.tv2.mobile.domain.ErrorRepository
import io.github.talvezo.tv2.mobile.domain.Repository
import io.github.talvezo.tv2.mobile.models.Channel
import io.github.talvezo.tv2.mobile.models.FoundProgram
import io.github.talvezo.tv2.mobile.models.Group
import io.github.talvezo.tv2.mobile.models.WorkflowDestination
import io.github.talvezo.tv2.mobile.unknown.Optional
import io.github.talvezo.tv2.mobile.utils.ReportUtils
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

internal class RemoteChannelRepository(
    private val errorRepository: ErrorRepository,
    private val channelsDataSource: ChannelsDataSource,
    private val requestRepeater: RequestRepeater,
    private val repository: Repository
) : ChannelRepository {

    /**
     * Loading flags start true and turn false once a groups request for that destination ends or a
     * channels request succeeds; nothing here sets them back to true.
     */
    private val commonLoadingBehaviorSubject = BehaviorSubject.createDefault(true)
    private val playbackLoadingBehaviorSubject = BehaviorSubject.createDefault(true)
    private val searchLoadingBehaviorSubject = BehaviorSubject.createDefault(true)

    private val commonGroupsBehaviorSubject = BehaviorSubject.createDefault<List<Group>>(emptyList())
    private val playbackGroupsBehaviorSubject = BehaviorSubject.createDefault<List<Group>>(emptyList())
    private val searchGroupsBehaviorSubject = BehaviorSubject.createDefault<List<Group>>(emptyList())

    /**
     * Channel lists are Optional. Optional.empty() means the group has no channels, while
     * Optional.of(emptyList()) marks a cleared or failed list, so observers can tell the two cases
     * apart.
     */
    private val commonChannelsBehaviorSubject = BehaviorSubject.createDefault(Optional.empty<List<Channel>>())
    private val playbackChannelsBehaviorSubject = BehaviorSubject.createDefault(Optional.empty<List<Channel>>())
    private val searchChannelsBehaviorSubject = BehaviorSubject.createDefault(Optional.empty<List<Channel>>())

    private val foundChannelsBehaviorSubject = BehaviorSubject.createDefault<List<Channel>>(emptyList())
    private val foundProgramsBehaviorSubject = BehaviorSubject.createDefault<List<FoundProgram>>(emptyList())

    /**
     * For example, a group with no channels emits Optional.empty() to the playback subject. A
     * failed request emits Optional.of(emptyList()), is reported, and still fails the Completable.
     */
    override fun obtainPlaylist(groupId: Int): Completable {
        return repository.obtainChannels(groupId)
                .map { channels ->
                    if (channels.isEmpty()) {
                        Optional.empty()
                    } else {
                        Optional.of(channels)
                    }
                }.doOnSuccess { channels ->
                    playbackChannelsBehaviorSubject.onNext(channels)
                }.doOnError {
                    ReportUtils.makeReport("RemoteChannelRepository.obtainPlaylist", it, groupId)
                    playbackChannelsBehaviorSubject.onNext(Optional.of(emptyList()))
                }
                .ignoreElement()
                .subscribeOn(Schedulers.io())
    }

    override fun findChannels(text: String) {
        // Empty text clears the results without a request; the subscription is not kept, so it
        // runs until it completes or fails.
        if (text.isEmpty()) {
            foundChannelsBehaviorSubject.onNext(emptyList())
            return
        }

        repository.findChannels(text)
            .subscribeOn(Schedulers.io())
            .subscribe({
                foundChannelsBehaviorSubject.onNext(it)
            }, {
                errorRepository.handleError("RemoteChannelRepository.findChannels", it)
            })
    }

    override fun foundChannels(): Observable<List<Channel>> = foundChannelsBehaviorSubject

    /**
     * Same flow as findChannels, with the three flags passed unchanged to the repository.
     */
    override fun findProgram(text: String, archive: Boolean, onAir: Boolean, feature: Boolean) {
        if (text.isEmpty()) {
            foundProgramsBehaviorSubject.onNext(emptyList())
            return
        }

        repository.findProgram(text, archive, onAir, feature)
            .subscribeOn(Schedulers.io())
            .subscribe({
                foundProgramsBehaviorSubject.onNext(it)
            }, {
                errorRepository.handleError("RemoteChannelRepository.findProgram", it)
            })
    }

    override fun foundPrograms(): Observable<List<FoundProgram>> = foundProgramsBehaviorSubject

    /**
     * map yields a derived Observable, so callers cannot push values into the subject.
     */
    override fun commonChannelsLoadingStream(): Observable<Boolean> =
        commonLoadingBehaviorSubject.map { it ?: true }

    override fun playbackChannelsLoadingStream(): Observable<Boolean> =
        playbackLoadingBehaviorSubject.map { it ?: true }

    override fun commonChannelsStream(): Observable<Optional<List<Channel>>> =
        commonChannelsBehaviorSubject

    override fun playbackChannelsStream(): Observable<Optional<List<Channel>>> =
        playbackChannelsBehaviorSubject

    /**
     * Only the groups reach the destination's subject. The loading flag is cleared on both success
     * and error, so observers stop waiting either way.
     */
    override fun obtainGroups(locale: String, workflowDestination: WorkflowDestination) {
        repository.obtainGroups(locale)
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
            .subscribe({
                getChannelsLoadingSubject(workflowDestination).onNext(false)
                getGroupsSubject(workflowDestination).onNext(it)
            }, {
                getChannelsLoadingSubject(workflowDestination).onNext(false)
                errorRepository.handleError("RemoteChannelRepository.obtainGroups", it)
            })
    }

    override fun setActiveGroup(groupId: Int, destination: WorkflowDestination) {
        // Clearing first shows an empty list while the new group loads.
        clearChannels(destination)

        channelsDataSource.obtainChannels(groupId, false)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                getChannelsSubject(destination)
                    .onNext(if (it.isEmpty()) Optional.empty() else Optional.of(it))

                getChannelsLoadingSubject(destination).onNext(false)
            }, {
                // On error the channels stay cleared and the loading flag is left unchanged.
                ReportUtils.makeReport("RemoteChannelRepository.setActiveGroup", it, groupId, destination)
            })
    }

    override fun clearChannels(destination: WorkflowDestination) {
        // Uses Optional.of(emptyList()) rather than Optional.empty(), which marks a group that has
        // no channels.
        getChannelsSubject(destination).onNext(Optional.of(emptyList()))
    }

    /**
     * Writes only the common groups subject, whatever the destination.
     */
    override fun setCommonGroups(groups: List<Group>) {
        commonGroupsBehaviorSubject.onNext(groups)
    }

    /**
     * SEARCH and PLAYBACK have their own subjects, and every other destination shares the common
     * ones; the two getters below use the same mapping.
     */
    private fun getChannelsLoadingSubject(destination: WorkflowDestination): BehaviorSubject<Boolean> {
        return when(destination) {
            WorkflowDestination.SEARCH -> searchLoadingBehaviorSubject
            WorkflowDestination.PLAYBACK -> playbackLoadingBehaviorSubject
            else -> commonLoadingBehaviorSubject
        }
    }

    private fun getGroupsSubject(destination: WorkflowDestination): BehaviorSubject<List<Group>> {
        return when(destination) {
            WorkflowDestination.SEARCH -> searchGroupsBehaviorSubject
            WorkflowDestination.PLAYBACK -> playbackGroupsBehaviorSubject
            else -> commonGroupsBehaviorSubject
        }
    }

    private fun getChannelsSubject(destination: WorkflowDestination): BehaviorSubject<Optional<List<Channel>>> {
        return when(destination) {
            WorkflowDestination.SEARCH -> searchChannelsBehaviorSubject
            WorkflowDestination.PLAYBACK -> playbackChannelsBehaviorSubject
            else -> commonChannelsBehaviorSubject
        }
    }
}
