/*
 * Loads service preferences and locale-specific groups through the interactor on the io scheduler,
 * and gives the UI one combined Tuple, a loading flag and one-shot errors. Each successful load
 * pushes its result into a BehaviorProcessor. combineLatest in init joins the two processors,
 * posts the pair and clears loading. Loading changes go through their own processor and are
 * deduplicated before reaching loadingData. Both loaders skip the request when a value is already
 * held; for groups this holds only if the locale also matches.
 */
package io.github.talvezo.tv2.mobile.features.preferences.view

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import io.github.talvezo.tv2.mobile.di.DiViewModelFactory
import io.github.talvezo.tv2.mobile.di.inner.InnerApi
import io.github.talvezo.tv2.mobile.domain.Interactor
import io.github.talvezo.tv2.mobile.models.Group
import io.github.talvezo.tv2.mobile.models.ServicePreferences
import io.github.talvezo.tv2.mobile.reactive.RxSchedulers
import io.github.talvezo.tv2.mobile.unknown.Tuple
import io.github.talvezo.tv2.mobile.unknown.mvvm.AppViewModel
import io.github.talvezo.tv2.mobile.unknown.mvvm.SingleLiveEvent
import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor

class PreferencesViewModel(
    private val interactor: Interactor,
    private val rxSchedulers: RxSchedulers
) : AppViewModel() {

    val loadingData = MutableLiveData<Boolean>()
    val errorsData = SingleLiveEvent<Throwable>()
    val mergedData = MutableLiveData<Tuple>()

    /**
     * Each processor keeps its latest value, which both feeds the combined stream and serves as
     * the cache check in the loaders.
     */
    private val preferencesProcessor = BehaviorProcessor.create<ServicePreferences>()
    private val groupsProcessor = BehaviorProcessor.create<List<Group>>()
    private val loadingProcessor = BehaviorProcessor.create<Boolean>()
    /**
     * Set only after a successful groups load, so a failed load for a new locale is tried again on
     * the next call.
     */
    private var lastLocale: String? = null

    init {
        // combineLatest emits nothing until both processors hold a value. If only preferences have
        // arrived, loading stays true until groups arrive or a load fails.
        rxCompositeDisposable.addAll(
            Flowable.combineLatest(preferencesProcessor, groupsProcessor, ::Tuple)
                .observeOn(rxSchedulers.main)
                .subscribe {
                    mergedData.postValue(it)
                    loadingProcessor.onNext(false)
                },
            loadingProcessor.distinctUntilChanged()
                .observeOn(rxSchedulers.main)
                .subscribe {
                    loadingData.postValue(it)
                }
        )
    }

    fun loadPreferences() {
        // Once preferences have loaded, later calls return at once and no new request is made.
        if (preferencesProcessor.value != null) return
        rxCompositeDisposable.add(
            interactor.obtainServicePreferences()
                .subscribeOn(rxSchedulers.io)
                .observeOn(rxSchedulers.main)
                .doOnSubscribe {
                    // Loading is set true on subscribe; it goes false only when the combined
                    // stream emits or a load fails.
                    loadingProcessor.onNext(true)
                }
                .subscribe(
                    {
                        preferencesProcessor.onNext(it)
                    },
                    {
                        // On failure the combined stream will not emit, so loading must be cleared
                        // here or the spinner would stay.
                        errorsData.postValue(it)
                        loadingProcessor.onNext(false)
                    }
                )
        )
    }

    fun loadGroups(locale: String) {
        // Example: after loadGroups("en") succeeds, a second "en" call does nothing, while "de"
        // fetches again and replaces the groups. combineLatest then re-emits with the cached
        // preferences.
        if (groupsProcessor.value != null && locale == lastLocale) return
        rxCompositeDisposable.add(
            interactor.obtainGroups(locale)
                .subscribeOn(rxSchedulers.io)
                .observeOn(rxSchedulers.main)
                .doOnSubscribe {
                    loadingProcessor.onNext(true)
                }
                .subscribe(
                    {
                        lastLocale = locale
                        groupsProcessor.onNext(it)
                    },
                    {
                        errorsData.postValue(it)
                        loadingProcessor.onNext(false)
                    }
                )
        )
    }

    companion object {

        /**
         * Builds the view model from the interactor and schedulers held by InnerApi; the
         * SavedStateHandle is not used.
         */
        val factory: ViewModelProvider.Factory = object : DiViewModelFactory() {
            override fun create(
                innerApi: InnerApi,
                savedStateHandle: SavedStateHandle
            ): ViewModel {
                return PreferencesViewModel(innerApi.interactor, innerApi.rxSchedulers)
            }
        }
    }
}
