/*
 * An enum of two UI modes, MOBILE and TELE, carrying no data.
 */
package io.github.talvezo.tv2.mobile.models

enum class UIMode {
    MOBILE, TELE
}
