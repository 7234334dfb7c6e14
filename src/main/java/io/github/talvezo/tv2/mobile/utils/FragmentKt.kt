/*
 * Same lookup as Context.api, but through requireContext(), which throws if the fragment is not
 * attached.
 */
package io.github.talvezo.tv2.mobile.utils

import androidx.fragment.app.Fragment
import io.github.talvezo.tv2.mobile.di.FeatureUtils

inline fun <reified FeatureApi> Fragment.api(): FeatureApi {
    return FeatureUtils.getFeature<FeatureApi>(requireContext(), FeatureApi::class.java)
}
