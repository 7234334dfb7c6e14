/*
 * Fetches the account through the interactor for the stored locale and turns its subscription list
 * into renderer models for the screen. The companion factory builds the view model from InnerApi
 * and gives each instance its own SubscriptionConverter. Loading state, results and failures are
 * published through three LiveData fields for the UI to observe. loadSubscriptions starts one
 * request per call, and each request's disposable is kept in rxCompositeDisposable.
 */
package io.github.talvezo.tv2.mobile.features.subscriptions

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import io.github.talvezo.tv2.mobile.di.DiViewModelFactory
import io.github.talvezo.tv2.mobile.di.inner.InnerApi
import io.github.talvezo.tv2.mobile.domain.Interactor
import io.github.talvezo.tv2.mobile.presentation.renderer.view.SubscriptionConverter
import io.github.talvezo.tv2.mobile.reactive.RxSchedulers
import io.github.talvezo.tv2.mobile.unknown.mvvm.AppViewModel
import io.github.talvezo.tv2.mobile.unknown.mvvm.SingleLiveEvent
import io.github.talvezo.tv2.mobile.unknown.renderer.RendererModel

class SubscriptionsViewModel(
    private val interactor: Interactor,
    private val locale: String,
    private val rxSchedulers: RxSchedulers,
    private val subscriptionConverter: SubscriptionConverter
) : AppViewModel() {

    companion object {
        /**
         * The locale is read from preferences once, when the view model is created, so a later
         * locale change does not affect an existing instance.
         */
        val factory: ViewModelProvider.Factory = object : DiViewModelFactory() {
            override fun create(innerApi: InnerApi, savedStateHandle: SavedStateHandle): ViewModel {
                return SubscriptionsViewModel(
                    interactor = innerApi.interactor,
                    locale = innerApi.preferences.locale,
                    rxSchedulers = innerApi.rxSchedulers,
                    subscriptionConverter = SubscriptionConverter()
                )
            }
        }
    }


    val progressData = MutableLiveData<Boolean>()
    val errorsData = SingleLiveEvent<Throwable?>()

    val subscriptionsLiveData = MutableLiveData<List<RendererModel>>()


    /**
     * Each call starts a separate request, so two quick calls run two fetches, and each posts its
     * own result. postValue is used throughout so the progress callbacks need not run on the main
     * thread.
     */
    fun loadSubscriptions() {
        rxCompositeDisposable.add(
            interactor.obtainAccount(locale = locale)
                .map { it.subscriptionsList.map { subscription -> subscriptionConverter.convert(subscription) } }
                .subscribeOn(rxSchedulers.io)
                .observeOn(rxSchedulers.main)
                .doOnSubscribe { progressData.postValue(true) }
                .doFinally { progressData.postValue(false) }
                .subscribe(subscriptionsLiveData::postValue, errorsData::postValue)
        )
    }

}
