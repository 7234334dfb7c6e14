/*
 * Supplies the navigation drawer's header and footer views, built with the given inflater for the
 * given parent.
 */
package io.github.talvezo.tv2.mobile.unknown

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

interface DrawerAppearance {
    fun getDrawerHeaderView(layoutInflater: LayoutInflater, parent: ViewGroup): View
    fun getDrawerFooterView(layoutInflater: LayoutInflater, parent: ViewGroup): View
}
