/*
 * Holds a string constant used as an analytics key name.
 */
package io.github.talvezo.tv2.mobile.features.splash

const val ANALYTICS_IS_ANDROID_TV_KEY = "isAndroidTV"
