/*
 * Application base class that sets up app-wide services in onCreate: the Joda time zone data, a
 * Picasso singleton with an extra request handler, and a Preferences object that is passed to the
 * subclass's feature holder manager. getFeature and daggerApi both delegate to that manager, which
 * is a lateinit field, so calling either before onCreate throws. A failing VLC CPU check is
 * recorded in Crashlytics as a non-fatal error and does not stop startup. makeUserAgent builds a
 * user-agent string from the package version code and Build fields.
 */
package io.github.talvezo.tv2.mobile

import android.app.Application
import android.content.Context
import android.os.Build

import androidx.multidex.MultiDex

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.squareup.picasso.Picasso

import io.github.talvezo.tv2.mobile.di.base.FeatureContainer
import io.github.talvezo.tv2.mobile.di.base.FeatureHolderManager
import io.github.talvezo.tv2.mobile.di.inner.InnerApi
import io.github.talvezo.tv2.mobile.unknown.AppIconRequestHandler
import io.github.talvezo.tv2.mobile.unknown.Preferences
import io.github.talvezo.tv2.mobile.utils.VersionUtils
import io.github.talvezo.tv2.mobile.vlc.VLCInstance

import net.danlew.android.joda.JodaTimeAndroid

abstract class App : Application(), FeatureContainer {

    private lateinit var featureHolderManager: FeatureHolderManager
    private lateinit var preferences: Preferences

    /**
     * Called once from onCreate, after preferences is assigned; each subclass decides which
     * feature holder manager backs getFeature.
     */
    abstract fun createFeatureHolderManager(preferences: Preferences): FeatureHolderManager

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Without the call to MultiDex.install(), a runtime crash will occur if any referenced
        // class at startup comes after the 64k method limit.
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()
        JodaTimeAndroid.init(this)

        val builder = Picasso.Builder(this)
        builder.addRequestHandler(AppIconRequestHandler(this))
        // Must run before any code asks for the default Picasso instance, because Picasso will not
        // replace a singleton that already exists; that is why it runs early in onCreate.
        Picasso.setSingletonInstance(builder.build())

        // Preferences has to be created first, because createFeatureHolderManager receives it on
        // the next line.
        preferences = Preferences(applicationContext)
        featureHolderManager = createFeatureHolderManager(preferences)

        // Only a thrown exception matters here; the returned value is ignored.
        try {
            VLCInstance.hasCompatibleCPU(applicationContext)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    override fun <T> getFeature(key: Class<T>): T = featureHolderManager.getFeature(key)

    /**
     * Shortcut for the InnerApi feature; it has the same onCreate precondition as getFeature.
     */
    val daggerApi: InnerApi get() = featureHolderManager.getFeature(InnerApi::class.java)

    protected fun makeUserAgent(prefix: String): String {
        var appid = "0"
        try {
            // Pie and later read the long version code, and older releases read the int
            // versionCode; any failure leaves appid at "0".
            appid = if (VersionUtils.isPie())
                applicationContext.packageManager.getPackageInfo(
                    this.applicationInfo.packageName, 0
                ).longVersionCode.toString()
            else applicationContext.packageManager.getPackageInfo(
                this.applicationInfo.packageName, 0
            ).versionCode.toString()
        } catch (e: Exception) {
            // version code stays "0" when package info is unavailable
        }

        val androidversion = Build.VERSION.RELEASE
        val libversion = "0.9.2"
        val arch = Build.BRAND
        val maker = Build.MANUFACTURER
        // BRAND is added only when it differs from MANUFACTURER, ignoring case, so equal values
        // are not repeated.
        val brand = if (arch.equals(maker, ignoreCase = true)) "" else "; $arch"
        val device = Build.MODEL
        val product = Build.DEVICE
        val sdk = Build.VERSION.SDK_INT
        // Example: prefix "Tv/", release "13", version code 42, MANUFACTURER "Maker", MODEL
        // "Model", DEVICE "dev", SDK 33 and BRAND equal to the maker give "Tv/(android-13)/42
        // build/0.9.2 (Maker; Model; dev; SDK 33)".
        return String.format(
            prefix + "(android-" + androidversion + ")/" + appid + " build/" + libversion + " (" +
                    maker + "; " + device + "; " + product + brand + "; SDK " + sdk + ")"
        )
    }
}
