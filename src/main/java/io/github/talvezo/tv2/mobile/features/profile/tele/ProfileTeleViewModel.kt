/*
 * Holds the profile screen state and publishes loading, account and error through read-only
 * LiveData. On construction it either restores the account from SavedStateHandle or requests it
 * from the interactor using the stored locale. Logout calls the interactor and restarts through
 * the launcher router once it completes. Both requests subscribe on the io scheduler, deliver on
 * main, and are added to rxCompositeDisposable inherited from AppViewModel.
 */
package io.github.talvezo.tv2.mobile.features.profile.tele

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import io.github.talvezo.tv2.mobile.di.DiViewModelFactory
import io.github.talvezo.tv2.mobile.di.inner.InnerApi
import io.github.talvezo.tv2.mobile.domain.Interactor
import io.github.talvezo.tv2.mobile.models.Account
import io.github.talvezo.tv2.mobile.reactive.RxSchedulers
import io.github.talvezo.tv2.mobile.router.LauncherRouter
import io.github.talvezo.tv2.mobile.unknown.Preferences
import io.github.talvezo.tv2.mobile.unknown.mvvm.AppViewModel

class ProfileTeleViewModel(
    private val interactor: Interactor,
    private val launcherRouter: LauncherRouter,
    private val preferences: Preferences,
    private val rxSchedulers: RxSchedulers,
    private val savedStateHandle: SavedStateHandle,
) : AppViewModel() {

    private val isLoadingMutableLiveData = MutableLiveData<Boolean>()
    val isLoadingLiveData: LiveData<Boolean> get() = isLoadingMutableLiveData

    private val errorMutableLiveData = MutableLiveData<Throwable>()
    val errorLiveData: LiveData<Throwable> get() = errorMutableLiveData

    private val accountMutableLiveData = MutableLiveData<Account>()
    val accountLiveData: LiveData<Account> get() = accountMutableLiveData

    init {
        // Reuse the account kept in the saved state instead of loading it again
        val account = savedStateHandle.get<Account>(KEY_ACCOUNT)
        // On a restored account no request is made, and loading is set false directly so the
        // activity shows the content.
        if (account != null) {
            isLoadingMutableLiveData.value = false
            accountMutableLiveData.value = account
        } else {
            loadAccount(
                locale = preferences.locale
            )
        }
    }

    fun logout() {
        rxCompositeDisposable.add(interactor.logout()
            .subscribeOn(rxSchedulers.io)
            .observeOn(rxSchedulers.main)
            .subscribe({
                // The restart happens only after logout succeeds; a failure goes to the error
                // stream and the screen stays.
                launcherRouter.restart()
            }, {
                errorMutableLiveData.postValue(it)
            }))
    }

    private fun loadAccount(locale: String) {
        rxCompositeDisposable.add(interactor.obtainAccount(locale = locale)
            .subscribeOn(rxSchedulers.io)
            .observeOn(rxSchedulers.main)
            .doOnSubscribe { isLoadingMutableLiveData.postValue(true) }
            .doFinally { isLoadingMutableLiveData.postValue(false) }
            .subscribe({
                // Saving the account lets a recreated view model take the init branch that skips
                // reloading. Account must be a type a Bundle can hold.
                savedStateHandle[KEY_ACCOUNT] = it
                accountMutableLiveData.value = it
            }, {
                errorMutableLiveData.postValue(it)
            }))
    }

    companion object {

        private const val KEY_ACCOUNT = "KEY_ACCOUNT"

        /**
         * Builds the view model from InnerApi dependencies, with the saved state handle supplied
         * by DiViewModelFactory.
         */
        val factory: ViewModelProvider.Factory = object : DiViewModelFactory() {
            override fun create(
                innerApi: InnerApi,
                savedStateHandle: SavedStateHandle
            ): ViewModel = ProfileTeleViewModel(
                interactor = innerApi.interactor,
                launcherRouter = innerApi.launcherRouter,
                preferences = innerApi.preferences,
                rxSchedulers = innerApi.rxSchedulers,
                savedStateHandle = savedStateHandle,
            )
        }
    }
}
