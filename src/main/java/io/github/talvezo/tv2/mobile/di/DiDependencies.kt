/*
 * Bundles two strings (package name and user agent) with five shared collaborators for drawer
 * appearance, routing, navigation and preferences into one data class, so they travel together and
 * get generated equals, hashCode and copy.
 */
package io.github.talvezo.tv2.mobile.di

import io.github.talvezo.tv2.mobile.navigation.MobileNavigation
import io.github.talvezo.tv2.mobile.navigation.TeleNavigation
import io.github.talvezo.tv2.mobile.router.LauncherRouter
import io.github.talvezo.tv2.mobile.unknown.DrawerAppearance
import io.github.talvezo.tv2.mobile.unknown.Preferences

data class DiDependencies(
    val packageName: String,
    val userAgent: String,
    val drawerAppearance: DrawerAppearance,
    val launcherRouter: LauncherRouter,
    val mobileNavigation: MobileNavigation,
    val teleNavigation: TeleNavigation,
    val preferences: Preferences,
)
