/*
 * Abstraction for attaching a user id and typed key-value pairs to crash reports.
 */
package io.github.talvezo.tv2.mobile.analytics

interface CrashlyticsGateway {
    fun setUserIdentifier(userId: String)
    fun setString(key: String, value: String)
    fun setBoolean(key: String, value: Boolean)
    fun setInteger(key: String, value: Int)
}
