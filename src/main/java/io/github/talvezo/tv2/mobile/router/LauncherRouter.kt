/*
 * Declares how the launcher starts and restarts, with an optional switch to a given UIMode.
 */
package io.github.talvezo.tv2.mobile.router

import android.content.Context
import io.github.talvezo.tv2.mobile.models.UIMode

interface LauncherRouter {

    fun start(context: Context)

    fun restart(mode: UIMode)

    fun restart()

}
