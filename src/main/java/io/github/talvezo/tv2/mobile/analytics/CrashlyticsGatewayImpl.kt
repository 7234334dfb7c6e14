/*
 * Forwards every gateway call to the Firebase Crashlytics singleton: the user id goes to
 * setUserId, and string, boolean and int values go to the matching setCustomKey overload.
 */
package io.github.talvezo.tv2.mobile.analytics

import com.google.firebase.crashlytics.FirebaseCrashlytics

class CrashlyticsGatewayImpl : CrashlyticsGateway {

    /**
     * The instance is fetched once, at construction, so Firebase must already be initialised when
     * this class is created.
     */
    private val mCrashlytics: FirebaseCrashlytics = FirebaseCrashlytics.getInstance()

    override fun setUserIdentifier(userId: String) {
        mCrashlytics.setUserId(userId)
    }

    override fun setString(key: String, value: String) {
        mCrashlytics.setCustomKey(key, value)
    }

    override fun setBoolean(key: String, value: Boolean) {
        mCrashlytics.setCustomKey(key, value)
    }

    override fun setInteger(key: String, value: Int) {
        mCrashlytics.setCustomKey(key, value)
    }
}
