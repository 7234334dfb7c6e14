/*
 * Loads channel groups for a locale on the io scheduler and delivers the result on the main
 * scheduler through groupsData, or the error through errorsData as a one-shot event. A call with
 * the locale of the last successful load is skipped, so activity recreation does not fetch again.
 * Subscriptions are held in the inherited composite disposable.
 */
package io.github.talvezo.tv2.mobile.unknown.drawer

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

class DrawerViewModel(
    private val interactor: Interactor,
    private val rxSchedulers: RxSchedulers
) : AppViewModel() {

    val errorsData = SingleLiveEvent<Throwable>()
    val groupsData = MutableLiveData<List<Group>>()

    /**
     * Set only on success, so a failed load for a locale is tried again on the next call with that
     * locale.
     */
    private var lastLocale: String? = null

    fun loadGroups(locale: String) {
        if (locale != lastLocale) {
            rxCompositeDisposable.add(
                interactor.obtainGroups(locale)
                    .subscribeOn(rxSchedulers.io)
                    .observeOn(rxSchedulers.main)
                    .subscribe(
                        {
                            lastLocale = locale
                            groupsData.postValue(it)
                        },
                        { errorsData.postValue(it) }
                    )
            )
        }
    }

    companion object {
        /**
         * Shared factory that DrawerActivity passes to viewModels; it builds the view model from
         * the interactor and schedulers in InnerApi.
         */
        val factory: ViewModelProvider.Factory = object : DiViewModelFactory() {
            override fun create(innerApi: InnerApi, savedStateHandle: SavedStateHandle): ViewModel {
                return DrawerViewModel(innerApi.interactor, innerApi.rxSchedulers)
            }
        }
    }

}
