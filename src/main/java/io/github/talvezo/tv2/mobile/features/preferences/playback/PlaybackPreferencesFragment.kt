/*
 * Shows two dropdowns for playback settings, the default audio track language and player
 * buffering, and keeps each in sync with the shared Preferences object. Preferences is fetched in
 * resolveDependencies. Once the view exists, each dropdown's adapter is filled, attached to its
 * spinner, given the stored selection, and subscribed so that later user picks are written back.
 * The binding and the subscriptions live only as long as the view and are released in
 * onDestroyView.
 */
package io.github.talvezo.tv2.mobile.features.preferences.playback

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.util.Pair
import io.github.talvezo.tv2.mobile.R
import io.github.talvezo.tv2.mobile.databinding.FragmentPreferencesPlaybackBinding
import io.github.talvezo.tv2.mobile.di.FeatureUtils
import io.github.talvezo.tv2.mobile.di.inner.InnerApi
import io.github.talvezo.tv2.mobile.features.preferences.DropdownAdapter
import io.github.talvezo.tv2.mobile.models.PlayerBuffering
import io.github.talvezo.tv2.mobile.presentation.reactive.legacy.RxAdapterView
import io.github.talvezo.tv2.mobile.unknown.Preferences
import io.github.talvezo.tv2.mobile.unknown.presentation.BaseFragment
import io.reactivex.disposables.CompositeDisposable

class PlaybackPreferencesFragment : BaseFragment() {

    /**
     * Non-null access to the view binding, valid only between onCreateView and onDestroyView;
     * reading it outside that window throws because _binding is null.
     */
    private val binding: FragmentPreferencesPlaybackBinding
        get() = _binding!!

    /**
     * Holds both spinner subscriptions. It is cleared rather than disposed, so it can take new
     * subscriptions if the view is created again.
     */
    private val compositeSubscription: CompositeDisposable = CompositeDisposable()

    private var _binding: FragmentPreferencesPlaybackBinding? = null

    private lateinit var preferences: Preferences

    private lateinit var trackLanguageAdapter: DropdownAdapter

    private lateinit var bufferingAdapter: DropdownAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return FragmentPreferencesPlaybackBinding.inflate(inflater, container, false)
            .also { _binding = it }
            .root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each adapter must be filled before its view step, because that step reads positions and
        // items from it.
        initTrackLanguageAdapter()
        initTrackLanguageView()

        initBufferingAdapter()
        initBufferingView()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Dropping the binding and clearing the subscriptions together stops selection callbacks
        // from reaching a destroyed view.
        _binding = null
        compositeSubscription.clear()
    }

    override fun resolveDependencies(context: Context) {
        super.resolveDependencies(context)

        preferences = FeatureUtils
            .getFeature<InnerApi>(requireContext(), InnerApi::class.java)
            .preferences
    }

    private fun initTrackLanguageAdapter() {
        trackLanguageAdapter = DropdownAdapter(activity, false)

        val labels = resources.getStringArray(R.array.audio_lang_names)
        val values = resources.getStringArray(R.array.audio_lang_values)

        // Pairs each stored value with the label at the same index, so both arrays must be in the
        // same order; for example, values[2] is shown as labels[2].
        trackLanguageAdapter.rewrite(values.mapIndexed { index, value ->
            Pair(value, labels[index])
        })
    }

    private fun initTrackLanguageView() {
        binding
            .trackLanguageSpinner
            .adapter = trackLanguageAdapter

        val selectedValue = preferences.defaultTrack

        // The stored value "default" always maps to the first entry; any other value is looked up
        // by its key in the adapter.
        val position = if ("default" == selectedValue) {
            0
        } else {
            trackLanguageAdapter
                .getPositionByKey(selectedValue)
        }

        binding
            .trackLanguageSpinner
            .setSelection(position, false)

        // The first emission is skipped, so only later selections are saved. Each selection is
        // read from the spinner's current position, turned into the adapter's key, and stored as
        // defaultTrack.
        compositeSubscription.add(
            RxAdapterView.itemSelections(binding.trackLanguageSpinner)
                .skip(1)
                .map {
                    binding
                        .trackLanguageSpinner
                        .selectedItemPosition
                }
                .map {
                    trackLanguageAdapter
                        .getItem(it)
                        .first
                }
                .subscribe { value: String ->
                    preferences.defaultTrack = value
                }
        )
    }

    private fun initBufferingAdapter() {
        bufferingAdapter = DropdownAdapter(activity, false)

        val labels = resources.getStringArray(R.array.player_buffering_names)
        val values = PlayerBuffering.values()

        // Throws IllegalStateException when the label array and the enum differ in length, instead
        // of pairing labels with the wrong options.
        check(labels.size == values.size) {
            "Buffering labels count does not match buffering options count"
        }

        bufferingAdapter.rewrite(values.mapIndexed { index, buffering ->
            Pair(buffering.preferenceValue, labels[index])
        })
    }

    private fun initBufferingView() {
        binding.bufferingSpinner.adapter = bufferingAdapter
        // Selecting by enum ordinal works because the adapter was filled from
        // PlayerBuffering.values() in declaration order; for example, the third constant sits at
        // position 2.
        binding.bufferingSpinner.setSelection(
            preferences.playerBuffering.ordinal,
            false
        )

        // Follows the same flow as the track spinner: skip the first emission, map the position to
        // the stored preference value, then convert that value back to the enum with
        // fromPreferenceValue.
        compositeSubscription.add(
            RxAdapterView.itemSelections(binding.bufferingSpinner)
                .skip(1)
                .map { binding.bufferingSpinner.selectedItemPosition }
                .map { bufferingAdapter.getItem(it).first }
                .subscribe { value: String ->
                    preferences.playerBuffering = PlayerBuffering.fromPreferenceValue(value)
                }
        )
    }
}
