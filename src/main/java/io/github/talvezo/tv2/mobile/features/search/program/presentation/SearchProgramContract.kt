/*
 * Pairs a view that receives found programs together with the timezone to show them in, and a
 * presenter that starts searches with three filter flags and takes the filter values in release.
 */
package io.github.talvezo.tv2.mobile.features.search.program.presentation

import io.github.talvezo.tv2.mobile.models.FoundProgram
import io.github.talvezo.tv2.mobile.unknown.mvp.MagicPresenter
import io.github.talvezo.tv2.mobile.unknown.mvp.MagicView

interface SearchProgramContract {

    interface View : MagicView {

        fun onFoundProgramsChanged(items: @JvmSuppressWildcards List<FoundProgram>, timezone: String)
    }

    interface Presenter : MagicPresenter<View> {

        fun findPrograms(
            text: String,
            archive: Boolean,
            onAir: Boolean,
            feature: Boolean
        )

        fun release(archiveValue: Boolean, onAirValue: Boolean, featureValue: Boolean)
    }
}
