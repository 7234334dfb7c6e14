/*
 * Looks up a feature API from FeatureUtils using this Context and the reified type's class.
 */
package io.github.talvezo.tv2.mobile.utils

import android.content.Context
import io.github.talvezo.tv2.mobile.di.FeatureUtils

inline fun <reified FeatureApi> Context.api(): FeatureApi {
    return FeatureUtils.getFeature<FeatureApi>(this, FeatureApi::class.java)
}
