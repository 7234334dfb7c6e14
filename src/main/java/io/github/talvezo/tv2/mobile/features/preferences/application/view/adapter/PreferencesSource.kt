/*
 * Pairs two string-array resources element by element into a list of name/value items, built
 * through a fluent Builder. The setters only record the Resources and the two array ids, and
 * nothing is read until build, so with must be called before build.
 */
package io.github.talvezo.tv2.mobile.features.preferences.application.view.adapter

import android.content.res.Resources
import androidx.annotation.ArrayRes

internal class PreferencesSource private constructor(
    val items: List<PreferencesItem>
) {

    class Builder {

        @ArrayRes
        private var mNamesArrayId = 0

        @ArrayRes
        private var mValuesArrayId = 0

        /**
         * Reading this lateinit in build throws if with was never called.
         */
        private lateinit var mResources: Resources

        fun with(resources: Resources): Builder {
            mResources = resources
            return this
        }

        fun names(@ArrayRes id: Int): Builder {
            mNamesArrayId = id
            return this
        }

        fun values(@ArrayRes id: Int): Builder {
            mValuesArrayId = id
            return this
        }

        fun build(): PreferencesSource {
            val names = mResources.getStringArray(mNamesArrayId)
            val values = mResources.getStringArray(mValuesArrayId)

            // Lengths must match exactly: 3 names with 2 values throws instead of dropping or
            // padding entries.
            if (names.size != values.size) {
                throw IllegalStateException("Preferences parts should perfectly coincide")
            }

            // Index i of names pairs with index i of values, keeping the order of both arrays.
            val items = names.indices.map {
                PreferencesItem(names[it], values[it])
            }
            return PreferencesSource(items)
        }

    }

    data class PreferencesItem(
        val name: String,
        val value: String
    )

}
