/*
 * Runs the splash start-up chain: an update check, then the account, then the channel groups. Each
 * step subscribes on the io scheduler and observes on the main scheduler. An available update
 * stops the chain at availableUpdateData; otherwise loadAccount runs, and on success loadGroups.
 * Each step posts true to progressData on subscribe and false when it finishes. Failures become
 * errorsData, or showLoginData for session and remote-API-not-found cases. Connectivity reported
 * from outside is kept in isOnline and exposed through isNetworkAvailable only when it changes.
 */
package io.github.talvezo.tv2.mobile.features.splash

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import io.github.talvezo.tv2.mobile.di.DiViewModelFactory
import io.github.talvezo.tv2.mobile.di.inner.InnerApi
import io.github.talvezo.tv2.mobile.domain.ChannelRepository
import io.github.talvezo.tv2.mobile.domain.ErrorRepository
import io.github.talvezo.tv2.mobile.domain.Interactor
import io.github.talvezo.tv2.mobile.domain.ShowRoomRepository
import io.github.talvezo.tv2.mobile.models.ApplicationUpdate
import io.github.talvezo.tv2.mobile.models.Group
import io.github.talvezo.tv2.mobile.models.WorkflowDestination
import io.github.talvezo.tv2.mobile.reactive.RxSchedulers
import io.github.talvezo.tv2.mobile.unknown.BaseException
import io.github.talvezo.tv2.mobile.unknown.ExceptionWrapper
import io.github.talvezo.tv2.mobile.unknown.mvvm.AppViewModel
import io.github.talvezo.tv2.mobile.unknown.mvvm.SingleLiveEvent
import io.github.talvezo.tv2.mobile.utils.ApplicationUtils
import io.reactivex.Single
import java.util.concurrent.TimeUnit

class SplashViewModel(
        private val channelsRepository: ChannelRepository,
        private val errorRepository: ErrorRepository,
        private val interactor: Interactor,
        private val locale: String,
        private val rxSchedulers: RxSchedulers,
        private val showroomRepository: ShowRoomRepository
) : AppViewModel() {

    companion object {

        /**
         * Delay in milliseconds before a repeated update check. The first check starts after 0 ms,
         * while a retry from the error handler waits 5,000 ms.
         */
        private const val REQUEST_DELAY = 5_000

        val factory: ViewModelProvider.Factory = object : DiViewModelFactory() {

            override fun create(innerApi: InnerApi, savedStateHandle: SavedStateHandle): ViewModel {
                return SplashViewModel(
                        innerApi.channelRepository,
                        innerApi.errorRepository,
                        innerApi.interactor,
                        innerApi.preferences.locale,
                        innerApi.rxSchedulers,
                        innerApi.showRoomRepository
                )
            }
        }
    }

    /**
     * Set to false when an update check starts, so a retry from its error handler waits.
     */
    private var isFirstRequest = true

    val errorsData = SingleLiveEvent<Throwable>()
    val progressData = MutableLiveData<Boolean>()
    val showLoginData = SingleLiveEvent<Boolean>()
    val availableUpdateData = SingleLiveEvent<ApplicationUpdate>()
    val groupsData = SingleLiveEvent<List<Group>>()
    /**
     * Starts as true, and isNetworkAvailable drops repeated values. Posting true, true, false
     * gives observers the initial true and then a single false.
     */
    private val isOnline = MutableLiveData(true)
    val isNetworkAvailable: LiveData<Boolean> = Transformations.distinctUntilChanged(isOnline)

    fun onNetworkAvailableChanged(isOnline: Boolean) {
        // Uses postValue, so connectivity can be reported from any thread.
        this.isOnline.postValue(isOnline)
    }

    fun loadAvailableUpdate() {
        // The timer delay is chosen on each call: 0 while isFirstRequest is true, otherwise
        // REQUEST_DELAY.
        rxCompositeDisposable.add(Single.timer(
                if (isFirstRequest) 0 else REQUEST_DELAY.toLong(),
                TimeUnit.MILLISECONDS
        )
                .flatMap {
                    // The update check receives the device ABI from ApplicationUtils.recognizeAbi.
                    interactor.obtainAvailableUpdate(
                            354,
                            ApplicationUtils.recognizeAbi()
                    )
                }
                .subscribeOn(rxSchedulers.io)
                .observeOn(rxSchedulers.main)
                .doOnSubscribe {
                    // This runs on subscribe, before the timer fires, so isFirstRequest is already
                    // false by the time any error can trigger the retry below.
                    isFirstRequest = false
                    progressData.postValue(true)
                }
                .doFinally { progressData.postValue(false) }
                .subscribe({ applicationUpdate ->
                    if (applicationUpdate.isAvailableUpdate) {
                        availableUpdateData.postValue(applicationUpdate)
                    } else {
                        loadAccount()
                    }
                }, { throwable ->
                    ExceptionWrapper.wrap(throwable, {
                        if (it.code == BaseException.CODE_REMOTE_API_NOT_FOUND) {
                            showLoginData.postValue(true)
                        } else {
                            errorsData.postValue(it)
                        }
                    }, { loadAvailableUpdate() })
                }))
    }

    fun loadAccount() {
        rxCompositeDisposable.add(
                interactor.obtainAccount(locale)
                        .subscribeOn(rxSchedulers.io)
                        .observeOn(rxSchedulers.main)
                        .doOnSubscribe { progressData.postValue(true) }
                        .doFinally { progressData.postValue(false) }
                        .subscribe({
                            // Groups load only after the account succeeds, with the locale fixed
                            // at construction.
                            loadGroups(locale)
                        }, { throwable ->
                            ExceptionWrapper.wrap(throwable, {
                                if (
                                        BaseException.compareWith(
                                                it,
                                                BaseException.API_INVALID_HASH,
                                                BaseException.API_YOUR_SESSION_HAS_EXPIRED
                                        )
                                ) {
                                    // For an invalid hash or an expired session, errorRepository
                                    // is released before the user is sent to login.
                                    errorRepository.release()
                                    showLoginData.postValue(true)
                                } else if (it == BaseException.CODE_REMOTE_API_NOT_FOUND) {
                                    showLoginData.postValue(true)
                                } else {
                                    errorsData.postValue(throwable)
                                }
                            })
                        })
        )
    }

    private fun loadGroups(locale: String) {
        // Common channels and EPG are cleared before the request is made, so a failed load leaves
        // them empty rather than holding older data.
        channelsRepository.clearChannels(WorkflowDestination.COMMON)
        showroomRepository.clearEpg(WorkflowDestination.COMMON)

        rxCompositeDisposable.add(
                interactor.obtainGroups(locale)
                        .subscribeOn(rxSchedulers.io)
                        .observeOn(rxSchedulers.main)
                        .doOnSubscribe { progressData.postValue(true) }
                        .doFinally { progressData.postValue(false) }
                        .doOnSuccess { channelsRepository.setCommonGroups(it) }
                        .subscribe({
                            groupsData.postValue(it)
                        }, {
                            errorsData.postValue(it)
                        })
        )
    }
}
