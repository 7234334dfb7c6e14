/*
 * Loads the channel list and sends favorite-channel moves to the repository, doing the work on the
 * io scheduler and handling results on the main scheduler. Results, errors and loading state are
 * published through LiveData fields that the activity observes. Each subscription is kept in
 * rxCompositeDisposable.
 */
package io.github.talvezo.tv2.mobile.features.preferences.favorites

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import io.github.talvezo.tv2.mobile.di.DiViewModelFactory
import io.github.talvezo.tv2.mobile.di.inner.InnerApi
import io.github.talvezo.tv2.mobile.domain.Repository
import io.github.talvezo.tv2.mobile.models.Channel
import io.github.talvezo.tv2.mobile.reactive.RxSchedulers
import io.github.talvezo.tv2.mobile.reactive.RxUtils
import io.github.talvezo.tv2.mobile.unknown.mvvm.AppViewModel
import io.github.talvezo.tv2.mobile.unknown.mvvm.SingleLiveEvent

class ReorderViewModel(
    private val repository: Repository,
    private val rxSchedulers: RxSchedulers
) : AppViewModel() {

    companion object {

        /**
         * Used by the activity's viewModels delegate, and takes the repository and schedulers from
         * InnerApi.
         */
        val factory: ViewModelProvider.Factory = object : DiViewModelFactory() {
            override fun create(
                innerApi: InnerApi,
                savedStateHandle: SavedStateHandle
            ): ViewModel {
                return ReorderViewModel(
                    repository = innerApi.repository,
                    rxSchedulers = innerApi.rxSchedulers
                )
            }
        }
    }

    /**
     * Both requests share this flag: it is set true when a request subscribes and false when it
     * ends by success, error or disposal.
     */
    val loadingData = MutableLiveData<Boolean>()
    /**
     * Receives failures from both loadChannels and moveChannel, and the activity passes them to
     * onError.
     */
    val errorsData = SingleLiveEvent<Throwable>()
    val channelsData = MutableLiveData<List<Channel>>()

    /**
     * Requests channels with the argument 100 and posts the whole result list to channelsData,
     * which the activity gives to its adapter.
     */
    fun loadChannels() {
        rxCompositeDisposable.add(
            repository.obtainChannels(100)
                .subscribeOn(rxSchedulers.io)
                .observeOn(rxSchedulers.main)
                .doOnSubscribe { loadingData.postValue(true) }
                .doFinally { loadingData.postValue(false) }
                .subscribe({ item ->
                    channelsData.postValue(item)
                }, { throwable ->
                    errorsData.postValue(throwable)
                })
        )
    }

    /**
     * Expects the one-based position sent by the activity. The completion value is dropped through
     * RxUtils.NONE, and channelsData is not reloaded, so the list on screen keeps the order the
     * adapter already shows.
     */
    fun moveChannel(channelId: Int, position: Int) {
        rxCompositeDisposable.add(
            repository.moveFavoriteChannel(channelId, position)
                .subscribeOn(rxSchedulers.io)
                .observeOn(rxSchedulers.main)
                .doOnSubscribe { loadingData.postValue(true) }
                .doFinally { loadingData.postValue(false) }
                .subscribe(RxUtils.NONE, { throwable ->
                    errorsData.postValue(throwable)
                })
        )
    }
}
