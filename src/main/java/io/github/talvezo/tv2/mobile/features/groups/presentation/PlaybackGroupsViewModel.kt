/*
 * Loads the channel groups for one locale and lets the user pick one for playback. The
 * interactor's group stream runs on the io scheduler and is observed on the main scheduler; lists
 * go to groupsData, and a failure goes to errorsData as a one-shot event. Picking a group only
 * records its id in the channel repository with the PLAYBACK destination. The factory takes every
 * dependency from InnerApi, and the locale is read from preferences once, when the view model is
 * built.
 */
package io.github.talvezo.tv2.mobile.features.groups.presentation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import io.github.talvezo.tv2.mobile.di.DiViewModelFactory
import io.github.talvezo.tv2.mobile.di.inner.InnerApi
import io.github.talvezo.tv2.mobile.domain.ChannelRepository
import io.github.talvezo.tv2.mobile.domain.Interactor
import io.github.talvezo.tv2.mobile.models.Group
import io.github.talvezo.tv2.mobile.models.WorkflowDestination
import io.github.talvezo.tv2.mobile.reactive.RxSchedulers
import io.github.talvezo.tv2.mobile.unknown.mvvm.AppViewModel
import io.github.talvezo.tv2.mobile.unknown.mvvm.SingleLiveEvent

class PlaybackGroupsViewModel(
    private val channelRepository: ChannelRepository,
    private val interactor: Interactor,
    private val locale: String,
    private val rxSchedulers: RxSchedulers
) : AppViewModel() {

    val groupsData = MutableLiveData<List<Group>>()
    val errorsData = SingleLiveEvent<Throwable>()

    fun loadGroups() {
        // Each call adds a new subscription to the inherited rxCompositeDisposable, so repeated
        // calls can deliver more than one list or error to the same LiveData.
        rxCompositeDisposable.add(
            interactor.obtainGroups(locale)
                .subscribeOn(rxSchedulers.io)
                .observeOn(rxSchedulers.main)
                .subscribe(
                    groupsData::postValue,
                    errorsData::postValue
                )
        )
    }

    fun selectGroup(group: Group) {
        // Only the id is stored, paired with PLAYBACK, so the repository can tell this choice
        // apart from a choice made for another destination.
        channelRepository.setActiveGroup(group.id, WorkflowDestination.PLAYBACK)
    }

    companion object {
        val factory: ViewModelProvider.Factory = object : DiViewModelFactory() {
            override fun create(innerApi: InnerApi, savedStateHandle: SavedStateHandle): ViewModel {
                // The locale is fixed at this point, so a later change in preferences is not seen
                // by this instance.
                return PlaybackGroupsViewModel(
                    innerApi.channelRepository,
                    innerApi.interactor,
                    innerApi.preferences.locale,
                    innerApi.rxSchedulers
                )
            }
        }
    }
}
