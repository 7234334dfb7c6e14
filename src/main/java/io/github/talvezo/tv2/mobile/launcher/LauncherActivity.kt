/*
 * Opens no screen of its own: on creation it fetches InnerApi through FeatureUtils, passes control
 * to its launcherRouter, then finishes itself.
 */
package io.github.talvezo.tv2.mobile.launcher

import android.app.Activity
import android.content.Context
import android.os.Bundle
import io.github.talvezo.tv2.mobile.di.FeatureUtils
import io.github.talvezo.tv2.mobile.di.inner.InnerApi

class LauncherActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val context: Context = this
        FeatureUtils
            .getFeature(context, InnerApi::class.java)
            .launcherRouter
            .start(context)
        // Called after start so this activity closes once the router has been handed the context.
        finish()
    }

}
