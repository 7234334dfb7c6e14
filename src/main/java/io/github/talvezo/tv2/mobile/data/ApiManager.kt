/*
 * Contract for building, handing out and dropping the Retrofit RemoteApi bound to a server host.
 */
package io.github.talvezo.tv2.mobile.data

import io.github.talvezo.tv2.mobile.unknown.BaseException
import io.reactivex.Single

interface ApiManager {

    val newApi: Single<RemoteApi>

    @Throws(BaseException::class)
    fun initApi(hostName: String)

    fun destroyApi()

}
