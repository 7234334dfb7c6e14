/*
 * Declares both sides of the program guide screen. The presenter is bound to a MagicView and
 * handles refresh, program clicks and playing what is on air. It pushes programs with their
 * timezone, loading state, selection and view state back to the view.
 */
package io.github.talvezo.tv2.mobile.features.epg.presentation

import io.github.talvezo.tv2.mobile.models.Program
import io.github.talvezo.tv2.mobile.unknown.mvp.MagicPresenter
import io.github.talvezo.tv2.mobile.unknown.mvp.MagicView

interface EpgContract {
    interface View: MagicView {
        fun showEpg(epg: @JvmSuppressWildcards List<Program>, timezone: String)
        fun setLoadingIndicatorVisible(isVisible: Boolean)
        fun onPreferencesChanged()
        fun selectEpg(position: Int)
        fun setViewState(state: Int)
    }

    interface Presenter: MagicPresenter<View> {
        fun refresh()
        fun onItemClick(program: Program)
        fun playOnAir()
    }
}
