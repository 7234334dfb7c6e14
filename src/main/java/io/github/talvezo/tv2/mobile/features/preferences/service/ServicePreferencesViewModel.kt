/*
 * Sends the chosen time zone or streamer to the repository and reports progress and failures to
 * the UI through LiveData. Both calls share one pipeline: the work runs on the io scheduler, and
 * results come back on the main scheduler. loadingData is set while a request runs, and any error
 * is posted once to errorsData. Subscriptions are added to the inherited rxCompositeDisposable.
 */
package io.github.talvezo.tv2.mobile.features.preferences.service

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import io.github.talvezo.tv2.mobile.di.DiViewModelFactory
import io.github.talvezo.tv2.mobile.di.inner.InnerApi
import io.github.talvezo.tv2.mobile.domain.Repository
import io.github.talvezo.tv2.mobile.reactive.RxSchedulers
import io.github.talvezo.tv2.mobile.reactive.RxUtils
import io.github.talvezo.tv2.mobile.unknown.mvvm.AppViewModel
import io.github.talvezo.tv2.mobile.unknown.mvvm.SingleLiveEvent
import kotlin.jvm.JvmStatic

class ServicePreferencesViewModel(
    private val repository: Repository,
    private val rxSchedulers: RxSchedulers
) : AppViewModel() {

    companion object {
        @JvmStatic
        val factory: ViewModelProvider.Factory = object : DiViewModelFactory() {
            override fun create(innerApi: InnerApi, savedStateHandle: SavedStateHandle): ViewModel {
                return ServicePreferencesViewModel(
                    innerApi.repository,
                    innerApi.rxSchedulers
                )
            }
        }
    }

    /**
     * Set to true when a request is subscribed, and to false once it completes, fails or is
     * disposed.
     */
    val loadingData = MutableLiveData<Boolean>()

    /**
     * Delivers each request error as a one-off event.
     */
    val errorsData = SingleLiveEvent<Throwable>()

    /**
     * doFinally resets loading after success, error or disposal alike. Errors go to errorsData
     * rather than being thrown.
     */
    fun sendTimeZone(timezone: String) {
        rxCompositeDisposable.add(
            repository.sendTimezone(timezone)
                .subscribeOn(rxSchedulers.io)
                .observeOn(rxSchedulers.main)
                .doOnSubscribe { loadingData.postValue(true) }
                .doFinally { loadingData.postValue(false) }
                .subscribe(RxUtils.NONE) { throwable ->
                    errorsData.postValue(throwable)
                }
        )
    }

    /**
     * Uses the same pipeline as sendTimeZone, with the streamer id as the payload.
     */
    fun sendStreamer(streamerId: Int) {
        rxCompositeDisposable.add(
            repository.sendStreamer(streamerId)
                .subscribeOn(rxSchedulers.io)
                .observeOn(rxSchedulers.main)
                .doOnSubscribe { loadingData.postValue(true) }
                .doFinally { loadingData.postValue(false) }
                .subscribe(RxUtils.NONE) { throwable ->
                    errorsData.postValue(throwable)
                }
        )
    }
}
