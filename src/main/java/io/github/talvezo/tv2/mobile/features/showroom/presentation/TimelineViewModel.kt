/*
 * Loads a timezone string and a list of timeline dates through Interactor, subscribing on the io
 * scheduler and observing on the main scheduler. Results go into LiveData that callers read
 * through the getters. The timeline takes a timezone argument, and its dates or error land in
 * timelineLiveData or errorsLiveData. Every subscription is added to rxCompositeDisposable. The
 * timeline subscription is also kept in its own field, so the next request can release the
 * previous one.
 */
package io.github.talvezo.tv2.mobile.features.showroom.presentation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import io.github.talvezo.tv2.mobile.di.DiViewModelFactory
import io.github.talvezo.tv2.mobile.di.inner.InnerApi
import io.github.talvezo.tv2.mobile.domain.Interactor
import io.github.talvezo.tv2.mobile.reactive.RxSchedulers
import io.github.talvezo.tv2.mobile.unknown.Preferences
import io.github.talvezo.tv2.mobile.unknown.mvvm.AppViewModel
import io.github.talvezo.tv2.mobile.unknown.mvvm.SingleLiveEvent
import io.github.talvezo.tv2.mobile.unknown.settings.SettingsManager
import io.github.talvezo.tv2.mobile.utils.ReportUtils
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import org.joda.time.DateTime

class TimelineViewModel(private val interactor: Interactor,
                        private val preferences: Preferences,
                        private val rxSchedulers: RxSchedulers,
                        private val settingsManager: SettingsManager) : AppViewModel() {

    /**
     * Holds the latest timeline subscription. It starts as an empty disposable, so the first
     * loadTimeline call has a harmless value to pass to deleteDisposable.
     */
    private var disposable: Disposable = Disposables.empty()

    private val timelineLiveData = MutableLiveData<List<DateTime>>()
    private val timezoneLiveData = MutableLiveData<String>()
    private val errorsLiveData = SingleLiveEvent<Throwable>()

    fun getTimelineLiveData(): MutableLiveData<List<DateTime>> {
        return timelineLiveData
    }

    fun getTimezoneLiveData(): MutableLiveData<String> {
        return timezoneLiveData
    }

    fun getErrorsLiveData(): SingleLiveEvent<Throwable> {
        return errorsLiveData
    }

    fun loadTimezone() {
        val value = timezoneLiveData.value
        // A timezone that is already known and non-empty is posted again rather than requested
        // again. Null or "" falls through to the interactor call.
        if (!value.isNullOrEmpty()) {
            timezoneLiveData.postValue(value)
            return
        }

        rxCompositeDisposable.add(interactor.timezone(true)
                .subscribeOn(rxSchedulers.io)
                .observeOn(rxSchedulers.main)
                .subscribe({
                    timezoneLiveData.postValue(it)
                }, {
                    // A timezone failure is only reported through ReportUtils. timezoneLiveData
                    // keeps its previous value and errorsLiveData is not touched.
                    ReportUtils.makeReport(
                            "TimelineViewModel.loadTimezone()",
                            it
                    )
                }))
    }

    fun loadTimeline(timezone: String) {
        // The previous timeline subscription is handed to deleteDisposable before the field is
        // overwritten, so a newer timezone request replaces the tracked one instead of running
        // beside it.
        deleteDisposable(disposable)

        disposable = interactor.obtainTimeline(timezone)
                .subscribeOn(rxSchedulers.io)
                .observeOn(rxSchedulers.main)
                .subscribe({
                    timelineLiveData.postValue(it)
                }, {
                    // Timeline failures, unlike timezone failures, reach observers through
                    // errorsLiveData.
                    errorsLiveData.postValue(it)
                })

        rxCompositeDisposable.add(disposable)
    }

    companion object {
        /**
         * Builds the view model from InnerApi dependencies. savedStateHandle is not used.
         */
        val factory: ViewModelProvider.Factory = object : DiViewModelFactory() {
            override fun create(innerApi: InnerApi, savedStateHandle: SavedStateHandle): ViewModel {
                return TimelineViewModel(innerApi.interactor,
                    innerApi.preferences,
                    innerApi.rxSchedulers,
                    innerApi.settingsManager)
            }
        }
    }
}
