/*
 * Each check is true when the running SDK is at or above a given release; only the last three are
 * @JvmStatic for Java callers.
 */
package io.github.talvezo.tv2.mobile.utils

import android.os.Build

object VersionUtils {

    /**
     * True on API level Q and later.
     */
    fun isQuinceTart(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
    }

    fun isPie(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
    }

    @JvmStatic
    fun isNougat(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
    }

    @JvmStatic
    fun isLollipop(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
    }

    @JvmStatic
    fun isJellyBeanSoftNavigation(): Boolean {
        // Compares against JELLY_BEAN_MR2, API level 18.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2
    }

}
