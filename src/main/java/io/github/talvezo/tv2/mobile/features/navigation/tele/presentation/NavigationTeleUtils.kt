/*
 * Extra key holding the NavigationState returned from overlay navigation.
 */
package io.github.talvezo.tv2.mobile.features.navigation.tele.presentation

object NavigationTeleUtils {
    const val RESULT_NAVIGATION_STATE = "RESULT_NAVIGATION_STATE"
}
