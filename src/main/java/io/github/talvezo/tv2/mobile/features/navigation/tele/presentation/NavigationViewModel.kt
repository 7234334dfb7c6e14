/*
 * Holds the group list for the navigation screen and the position of the selected group.
 * loadGroups fetches groups for the given locale on the io scheduler, observes them on the main
 * scheduler and posts them to groupsData, while errors go out once through errorsData. selectGroup
 * looks up a group id in the list already delivered, so it has no effect until a list has arrived.
 */
package io.github.talvezo.tv2.mobile.features.navigation.tele.presentation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import io.github.talvezo.tv2.mobile.di.DiViewModelFactory
import io.github.talvezo.tv2.mobile.di.inner.InnerApi
import io.github.talvezo.tv2.mobile.domain.Interactor
import io.github.talvezo.tv2.mobile.models.Group
import io.github.talvezo.tv2.mobile.reactive.RxSchedulers
import io.github.talvezo.tv2.mobile.unknown.mvvm.AppViewModel
import io.github.talvezo.tv2.mobile.unknown.mvvm.SingleLiveEvent

class NavigationViewModel(
    private val interactor: Interactor,
    private val rxSchedulers: RxSchedulers
) : AppViewModel() {

    val selectedGroupPositionData = MutableLiveData<Int>()
    val groupsData = MutableLiveData<List<Group>>()
    val errorsData = SingleLiveEvent<Throwable>()

    /**
     * Unlike the playback groups view model, this one takes the locale on each call rather than at
     * construction.
     */
    fun loadGroups(locale: String) {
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

    fun selectGroup(groupId: Int) {
        // postValue applies its value later on the main thread, so a call made right after
        // loadGroups can find null here and return without posting anything.
        val groups = groupsData.value ?: return
        // This is a linear scan in which the first match wins, and an unknown id posts nothing.
        // For example, with ids [7, 3, 9], selectGroup(3) finds index 1 and posts 2.
        for ((position, group) in groups.withIndex()) {
            if (group.id == groupId) {
                // Posted position is one-based
                selectedGroupPositionData.postValue(position + 1)
                break
            }
        }
    }

    companion object {
        val factory: ViewModelProvider.Factory = object : DiViewModelFactory() {
            override fun create(innerApi: InnerApi, savedStateHandle: SavedStateHandle): ViewModel {
                return NavigationViewModel(innerApi.interactor, innerApi.rxSchedulers)
            }
        }
    }
}
