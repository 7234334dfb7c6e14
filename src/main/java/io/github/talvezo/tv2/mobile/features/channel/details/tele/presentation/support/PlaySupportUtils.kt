/*
 * String keys for passing a channel, a custom pin label and a program between screens as extras.
 */
package io.github.talvezo.tv2.mobile.features.channel.details.tele.presentation.support

const val EXTRA_CHANNEL = "EXTRA_CHANNEL"
const val EXTRA_PIN_CUSTOM_LABEL = "EXTRA_PIN_CUSTOM_LABEL"
const val EXTRA_PROGRAM = "EXTRA_PROGRAM"
