/*
 * Checks whether an application update is available and reports the result to the UI through two
 * LiveData streams, one carrying an optional update and one carrying errors. loadAvailableUpdate
 * detects the device ABI and asks the interactor for an update on the io scheduler. On the main
 * scheduler it posts either a filled or an empty Optional, and failures go to the error stream.
 * The companion factory builds the view model from the interactor and schedulers held by the
 * injected InnerApi.
 */
package us.vallerel.presentation.preferences.mobile.view

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import io.github.talvezo.tv2.mobile.di.DiViewModelFactory
import io.github.talvezo.tv2.mobile.di.inner.InnerApi
import io.github.talvezo.tv2.mobile.domain.Interactor
import io.github.talvezo.tv2.mobile.models.ApplicationUpdate
import io.github.talvezo.tv2.mobile.reactive.RxSchedulers
import io.github.talvezo.tv2.mobile.unknown.Optional
import io.github.talvezo.tv2.mobile.unknown.mvvm.AppViewModel
import io.github.talvezo.tv2.mobile.unknown.mvvm.SingleLiveEvent
import io.github.talvezo.tv2.mobile.utils.ApplicationUtils

class ApplicationPreferencesViewModel(
    private val interactor: Interactor,
    private val rxSchedulers: RxSchedulers
) : AppViewModel() {

    /**
     * Receives the Throwable from the subscription's error callback, so a failed request produces
     * no update event.
     */
    private val errorsMutableLiveData = SingleLiveEvent<Throwable>()
    private val availableUpdateSingleLiveEvent = SingleLiveEvent<Optional<ApplicationUpdate>>()

    /**
     * Exposed as read-only LiveData so that only this view model can post errors.
     */
    fun getErrorsLiveData(): LiveData<Throwable> {
        return errorsMutableLiveData
    }

    fun getApplicationUpdateLiveData(): LiveData<Optional<ApplicationUpdate>> {
        return availableUpdateSingleLiveEvent
    }

    /**
     * Each call adds a new subscription to the shared composite and nothing cancels an earlier
     * one, so two quick calls can post two results.
     */
    fun loadAvailableUpdate() {
        // The ABI is passed to the interactor together with the version code.
        val abi = ApplicationUtils.recognizeAbi()
        // 354 is the version code of the running build
        rxCompositeDisposable.add(interactor.obtainAvailableUpdate(354, abi)
            .subscribeOn(rxSchedulers.io)
            .observeOn(rxSchedulers.main)
            .subscribe({ update ->
                if (update.isAvailableUpdate) {
                    // An update is wrapped only when its isAvailableUpdate flag is set.
                    availableUpdateSingleLiveEvent.postValue(Optional.of(update))
                } else {
                    // An unavailable update is still posted as an empty Optional, so observers
                    // learn that the check finished with nothing to install.
                    availableUpdateSingleLiveEvent.postValue(Optional.empty<ApplicationUpdate>())
                }
            }) { e -> errorsMutableLiveData.postValue(e) })
    }

    companion object {

        /**
         * Consumers obtain the view model through this factory, which takes its dependencies from
         * InnerApi and ignores the SavedStateHandle.
         */
        val factory: ViewModelProvider.Factory = object : DiViewModelFactory() {
            override fun create(
                innerApi: InnerApi,
                savedStateHandle: SavedStateHandle
            ): ViewModel {
                return ApplicationPreferencesViewModel(
                    innerApi.interactor,
                    innerApi.rxSchedulers
                )
            }
        }
    }
}
