/*
 * Runs the repository's PIN change off the main thread and reports its progress to the fragment
 * through three observable streams. changePinCode subscribes on the io scheduler, delivers results
 * on the main scheduler and adds the subscription to rxCompositeDisposable. The companion factory
 * builds the view model from the InnerApi's repository and schedulers.
 */
package io.github.talvezo.tv2.mobile.features.preferences.pincode

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import io.github.talvezo.tv2.mobile.di.DiViewModelFactory
import io.github.talvezo.tv2.mobile.di.inner.InnerApi
import io.github.talvezo.tv2.mobile.domain.Repository
import io.github.talvezo.tv2.mobile.reactive.RxSchedulers
import io.github.talvezo.tv2.mobile.unknown.mvvm.AppViewModel
import io.github.talvezo.tv2.mobile.unknown.mvvm.SingleLiveEvent

class SecurityViewModel(
	private val repository: Repository,
	private val rxSchedulers: RxSchedulers
) : AppViewModel() {

	/**
	 * Set to true when the subscription starts and to false when it ends, after either success or
	 * failure.
	 */
	val loadingData = MutableLiveData<Boolean>()
	val errorsData = SingleLiveEvent<Throwable>()
	/**
	 * Fires with no payload when the repository call completes successfully, which makes the
	 * fragment finish.
	 */
	val pinChanged = SingleLiveEvent<Any>()

	fun changePinCode(newPin: String, oldPin: String) {
		rxCompositeDisposable
			.add(
				repository.changePinCode(newPin, oldPin)
					.subscribeOn(rxSchedulers.io)
					.observeOn(rxSchedulers.main)
					.doOnSubscribe { loadingData.postValue(true) }
					.doFinally { loadingData.postValue(false) }
					.subscribe(
						{ pinChanged.call() },
						{ t -> errorsData.postValue(t) }
					)
			)
	}

	companion object {

		val factory: ViewModelProvider.Factory = object : DiViewModelFactory() {
			override fun create(innerApi: InnerApi, savedStateHandle: SavedStateHandle): ViewModel {
				return SecurityViewModel(innerApi.repository, innerApi.rxSchedulers)
			}
		}
	}
}
