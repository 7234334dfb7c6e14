/*
 * Validates a hostname, username and password and, when all pass, signs in through the repository
 * on the io scheduler, delivering the result on the main scheduler. Every call posts each field's
 * check result to its own error event, so the screen can both show and clear messages. Loading
 * state is posted around the request. On success the login goes to the analytics plugin and then
 * the account is published; any failure goes to the errors event. The companion factory builds the
 * view model from the injected inner API.
 */
package io.github.talvezo.tv2.mobile.features.authentication.presentation

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import io.github.talvezo.tv2.mobile.core.utils.Format
import io.github.talvezo.tv2.mobile.di.DiViewModelFactory
import io.github.talvezo.tv2.mobile.di.inner.InnerApi
import io.github.talvezo.tv2.mobile.domain.Repository
import io.github.talvezo.tv2.mobile.features.authentication.analytics.AuthenticationAnalyticsPlugin
import io.github.talvezo.tv2.mobile.features.authentication.analytics.AuthenticationAnalyticsPluginImpl
import io.github.talvezo.tv2.mobile.models.Account
import io.github.talvezo.tv2.mobile.reactive.RxSchedulers
import io.github.talvezo.tv2.mobile.unknown.Preferences
import io.github.talvezo.tv2.mobile.unknown.mvvm.AppViewModel
import io.github.talvezo.tv2.mobile.unknown.mvvm.SingleLiveEvent

class AuthenticationViewModel(
    private val analyticsPlugin: AuthenticationAnalyticsPlugin,
    private val preferences: Preferences,
    private val repository: Repository,
    private val rxSchedulers: RxSchedulers
) : AppViewModel() {

    /**
     * Each of these four carries true when its check failed and false when it passed; login posts
     * all four before deciding whether to send the request.
     */
    val usernameRequiredErrorData: SingleLiveEvent<Boolean> = SingleLiveEvent()
    val passwordRequiredErrorData: SingleLiveEvent<Boolean> = SingleLiveEvent()
    val hostnameRequiredErrorData: SingleLiveEvent<Boolean> = SingleLiveEvent()
    val hostnameValidationErrorData: SingleLiveEvent<Boolean> = SingleLiveEvent()

    val loadingData: MutableLiveData<Boolean> = MutableLiveData()
    val errorsData: SingleLiveEvent<Throwable> = SingleLiveEvent()

    val accountData: SingleLiveEvent<Account> = SingleLiveEvent()

    fun login(hostname: String, username: String, password: String) {
        val isUsernameNotValid = TextUtils.isEmpty(username)
        val isPasswordNotValid = TextUtils.isEmpty(password)
        val isHostnameNotValid = TextUtils.isEmpty(hostname)
        // Format is checked apart from emptiness; both hostname flags are posted, and either one
        // being true blocks the request.
        val hostNameFormatNotValid = !Format.isValidServerName(hostname)

        usernameRequiredErrorData.postValue(isUsernameNotValid)
        passwordRequiredErrorData.postValue(isPasswordNotValid)
        hostnameRequiredErrorData.postValue(isHostnameNotValid)
        hostnameValidationErrorData.postValue(hostNameFormatNotValid)

        // A request is made only when all four flags are false; for example, an empty password
        // posts true to passwordRequiredErrorData and returns without any repository call.
        if (!isUsernameNotValid
            && !isPasswordNotValid
            && !isHostnameNotValid
            && !hostNameFormatNotValid
        ) {
            val fullHostname = "http://$hostname"

            // Loading turns true on subscribe and false in doFinally, which runs after success,
            // error or disposal; postValue lets these updates come from any thread.
            rxCompositeDisposable.add(repository.login(username, password, preferences.locale, fullHostname)
                .subscribeOn(rxSchedulers.io)
                .observeOn(rxSchedulers.main)
                .doOnSubscribe { loadingData.postValue(true) }
                .doFinally { loadingData.postValue(false) }
                .subscribe(
                    { account ->
                        analyticsPlugin.onSuccessAuthentication(account.login)
                        // The analytics callback runs before the account is published.
                        accountData.postValue(account)
                    },
                    { errorsData.postValue(it) }
                )
            )
        }
    }

    companion object {
        val factory: ViewModelProvider.Factory = object : DiViewModelFactory() {
            override fun create(
                innerApi: InnerApi,
                savedStateHandle: SavedStateHandle
            ): ViewModel {
                return AuthenticationViewModel(
                    analyticsPlugin = AuthenticationAnalyticsPluginImpl(innerApi.crashlyticsGateway),
                    preferences = innerApi.preferences,
                    repository = innerApi.repository,
                    rxSchedulers = innerApi.rxSchedulers
                )
            }
        }
    }
}
