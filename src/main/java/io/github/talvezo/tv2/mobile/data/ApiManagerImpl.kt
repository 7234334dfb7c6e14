/*
 * Owns one Retrofit RemoteApi built for the stored server host. On construction it tries to
 * rebuild the client from the saved address and ignores any failure. initApi replaces the client
 * and persists the host. destroyApi drops both the client and the host. newApi decides from the
 * stored address alone, so clearing the address is what makes later callers fail.
 */
package io.github.talvezo.tv2.mobile.data

import com.google.gson.Gson

import io.github.talvezo.tv2.mobile.unknown.BaseException
import io.reactivex.Single

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class ApiManagerImpl(
    private val apiAddressManager: ApiAddressManager,
    private val gson: Gson,
    private val httpClient: OkHttpClient
) : ApiManager {

    /**
     * Null until initApi succeeds, and null again after destroyApi or a failed startup rebuild.
     */
    private var remoteApi: RemoteApi? = null

    init {
        val serverAddress = apiAddressManager.obtain()
        if (serverAddress.isNotEmpty())
            try {
                initApi(serverAddress)
            } catch (e: Exception) {
                remoteApi = null
            }
    }

    /**
     * A new Single is built on each read. An empty stored address yields CODE_REMOTE_API_NOT_FOUND
     * instead of a client.
     */
    override val newApi: Single<RemoteApi> get() {
        return if (apiAddressManager.obtain().isEmpty())
            Single.error<RemoteApi>(BaseException(BaseException.CODE_REMOTE_API_NOT_FOUND))
        else
            Single.just(remoteApi)
    }

    override fun initApi(hostName: String) {
        try {
            remoteApi = Retrofit.Builder()
                .client(httpClient)
                .baseUrl("$hostName/0.9/json/")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(RemoteApi::class.java)
            // The host is saved only after the client is built, so a host that fails to build is
            // not persisted.
            apiAddressManager.save(hostName)
        } catch (e: Exception) {
            throw BaseException(BaseException.CODE_WRONG_SERVER_ADDRESS)
        }
    }

    /**
     * Clearing the saved address makes newApi return the not-found error from now on.
     */
    override fun destroyApi() {
        remoteApi = null
        apiAddressManager.clear()
    }

}
