/*
 * Saves a channel's favorite flag through the repository, running the update on the io scheduler
 * and reporting back on the main one. Success fires favoriteStateChangedData with no payload, and
 * failure posts the throwable to errorData. The companion factory wires in the repository and
 * schedulers.
 */
package io.github.talvezo.tv2.mobile.features.channel.details.tele.presentation

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import io.github.talvezo.tv2.mobile.di.DiViewModelFactory
import io.github.talvezo.tv2.mobile.di.inner.InnerApi
import io.github.talvezo.tv2.mobile.domain.Repository
import io.github.talvezo.tv2.mobile.reactive.RxSchedulers
import io.github.talvezo.tv2.mobile.unknown.mvvm.AppViewModel
import io.github.talvezo.tv2.mobile.unknown.mvvm.SingleLiveEvent

class DetailsViewModel(
    private val repository: Repository,
    private val rxSchedulers: RxSchedulers
) : AppViewModel() {

    /**
     * Typed Any because it is fired through call() and carries no value.
     */
    val favoriteStateChangedData: SingleLiveEvent<Any> = SingleLiveEvent()
    val errorData: SingleLiveEvent<Throwable> = SingleLiveEvent()

    fun onChannelFavoriteChanged(channelId: Int, isFavorite: Boolean) {
        // The subscription is kept in the inherited rxCompositeDisposable; each toggle starts an
        // independent request and no loading state is exposed.
        rxCompositeDisposable.add(repository.updateFavoriteState(channelId, isFavorite)
            .subscribeOn(rxSchedulers.io)
            .observeOn(rxSchedulers.main)
            .subscribe(
                { favoriteStateChangedData.call() },
                { errorData.postValue(it) }
            )
        )
    }

    companion object {
        val factory: ViewModelProvider.Factory = object : DiViewModelFactory() {
            override fun create(
                innerApi: InnerApi,
                savedStateHandle: SavedStateHandle
            ): ViewModel {
                return DetailsViewModel(innerApi.repository, innerApi.rxSchedulers)
            }
        }
    }
}
