/*
 * Builds the profile screen's list of renderer models and exposes loading, error and model state
 * through read-only LiveData backed by private mutable copies. On creation it reuses an Account
 * stored in the SavedStateHandle, or else fetches one for the locale stored in preferences. The
 * fetch runs on the io scheduler, and its result is handled on the main scheduler. A fetched
 * account is written back to the saved state, so the model can be restored without a second fetch.
 * Logout calls the interactor and restarts through the launcher router, and both requests are
 * added to rxCompositeDisposable.
 */
package io.github.talvezo.tv2.mobile.features.profile.mobile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import io.github.talvezo.tv2.mobile.di.DiViewModelFactory
import io.github.talvezo.tv2.mobile.di.inner.InnerApi
import io.github.talvezo.tv2.mobile.domain.Interactor
import io.github.talvezo.tv2.mobile.features.profile.support.ProfileModelsConverter
import io.github.talvezo.tv2.mobile.models.Account
import io.github.talvezo.tv2.mobile.presentation.renderer.view.SubscriptionConverter
import io.github.talvezo.tv2.mobile.reactive.RxSchedulers
import io.github.talvezo.tv2.mobile.router.LauncherRouter
import io.github.talvezo.tv2.mobile.unknown.Preferences
import io.github.talvezo.tv2.mobile.unknown.mvvm.AppViewModel
import io.github.talvezo.tv2.mobile.unknown.renderer.RendererModel

class ProfileViewModel(
    private val interactor: Interactor,
    private val launcherRouter: LauncherRouter,
    private val preferences: Preferences,
    private val profileModelsConverter: ProfileModelsConverter,
    private val rxSchedulers: RxSchedulers,
    private val savedStateHandle: SavedStateHandle
) : AppViewModel() {

    private val isLoadingMutableLiveData = MutableLiveData<Boolean>()
    private val errorMutableLiveData = MutableLiveData<Throwable>()
    private val modelsMutableLiveData = MutableLiveData<List<RendererModel>>()

    val isLoadingLiveData: LiveData<Boolean> = isLoadingMutableLiveData
    val errorLiveData: LiveData<Throwable> = errorMutableLiveData
    val modelsLiveData: LiveData<List<RendererModel>> = modelsMutableLiveData

    companion object {
        private const val KEY_ACCOUNT = "KEY_ACCOUNT"

        /**
         * Builds the view model from the dependencies in InnerApi plus the given handle, and
         * creates a new converter with its own SubscriptionConverter for every instance.
         */
        val factory: ViewModelProvider.Factory = object : DiViewModelFactory() {
            override fun create(innerApi: InnerApi, savedStateHandle: SavedStateHandle): ViewModel =
                ProfileViewModel(
                    innerApi.interactor,
                    innerApi.launcherRouter,
                    innerApi.preferences,
                    ProfileModelsConverter(SubscriptionConverter()),
                    innerApi.rxSchedulers,
                    savedStateHandle
                )
        }
    }

    /**
     * On the restore branch no request runs, so the loading flag is set to false here directly
     * rather than by the Rx callbacks.
     */
    init {
        val assetsMail = savedStateHandle.get<Account>(KEY_ACCOUNT)
        if (assetsMail == null) {
            val locale = preferences.getLocale()
            loadAccount(locale)
        } else {
            isLoadingMutableLiveData.value = false
            modelsMutableLiveData.value = profileModelsConverter.convert(assetsMail)
        }
    }

    /**
     * A successful logout only restarts through the router. A failure only posts the error and
     * leaves the shown models as they were.
     */
    fun logout() {
        rxCompositeDisposable.add(
            interactor.logout()
                .subscribeOn(rxSchedulers.io)
                .observeOn(rxSchedulers.main)
                .subscribe(
                    { launcherRouter.restart() },
                    { errorMutableLiveData.postValue(it) }
                )
        )
    }

    private fun loadAccount(locale: String) {
        // The loading flag is posted true when the request is subscribed and false in doFinally,
        // which runs after success, after error and on disposal.
        rxCompositeDisposable.add(
            interactor.obtainAccount(locale)
                .subscribeOn(rxSchedulers.io)
                .observeOn(rxSchedulers.main)
                .doOnSubscribe { isLoadingMutableLiveData.postValue(true) }
                .doFinally { isLoadingMutableLiveData.postValue(false) }
                .subscribe(
                    {
                        // Saving the account here makes a later init take the restore branch
                        // instead of fetching again.
                        savedStateHandle[KEY_ACCOUNT] = it
                        modelsMutableLiveData.value = profileModelsConverter.convert(it)
                    },
                    {
                        // On failure, converting null still yields the logout row, so the list is
                        // never left empty and logout stays reachable.
                        modelsMutableLiveData.value = profileModelsConverter.convert(null)
                        errorMutableLiveData.postValue(it)
                    }
                )
        )
    }
}
