/*
 * Handles an error stream for retryWhen-style use. Each error is logged and mapped to
 * Flowable.error, so the returned stream never emits an item and the first error ends it. On the
 * way it applies side effects: some BaseException codes clear the session token, a
 * NullPointerException is replaced by a remote-API-not-found BaseException, and a host or HTTP
 * failure while the device is online destroys the API, so the stored server address is dropped.
 */
package io.github.talvezo.tv2.mobile.data

import android.net.ConnectivityManager

import io.github.talvezo.tv2.mobile.unknown.BaseException
import io.github.talvezo.tv2.mobile.unknown.session.SessionStorage
import io.reactivex.Flowable
import io.reactivex.exceptions.MissingBackpressureException

import java.net.UnknownHostException

import retrofit2.HttpException

import timber.log.Timber

class RequestRepeaterImpl(
    private val apiManager: ApiManager,
    private val sessionStorage: SessionStorage,
    private val connectivityManager: ConnectivityManager

) : RequestRepeater {

    override fun retryPolicy(errors: Flowable<out Throwable>): Flowable<*> {
        return errors
            .flatMap { e ->
                Timber.tag(TAG).e(e, "RequestRepeaterImpl.retryPolicy")
                // By default the original error is passed on unchanged; the branches below only
                // add side effects or swap the error.
                var verdictError: Flowable<Any> = Flowable.error(e)
                if (e is BaseException) {
                    // Code 50 clears the stored token, but the same error is still passed on.
                    if (50 == e.code)
                        sessionStorage.token = null
                } else if (e is NullPointerException)
                    verdictError = Flowable.error(BaseException(BaseException.CODE_REMOTE_API_NOT_FOUND))
                else if ((e is UnknownHostException || e is HttpException) && isOnline)
                    apiManager.destroyApi()
                verdictError
            }.doOnError { e ->
                if (e is BaseException) {
                    // Code 4 clears the stored token.
                    if (4 == e.code)
                        sessionStorage.token = null
                } else if (e is MissingBackpressureException
                    || e.cause is MissingBackpressureException
                )
                    // Backpressure errors, direct or as the cause, are only logged, and the error
                    // still propagates.
                    Timber.tag(TAG).e("RequestRepeaterImpl.retryPolicy(%s)", e.message)
            }
    }

    /**
     * True only when an active network exists and reports connected; missing network info counts
     * as offline.
     */
    private val isOnline: Boolean
        get() {
            val networkInfo = connectivityManager.activeNetworkInfo
            return networkInfo != null && networkInfo.isConnected
        }

    companion object {
        private const val TAG = "sys_repeater"
    }
}
