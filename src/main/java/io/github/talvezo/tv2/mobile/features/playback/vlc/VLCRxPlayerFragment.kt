/*
 * Hosts the VLC player view and ties it to a PlayerViewModel that is shared across the activity.
 * When the view is created, it measures the screen once, gives that size to both the view and the
 * view model, and then subscribes the view to the model's LiveData streams. The player is attached
 * in onStart and detached in onStop, so it is bound only while the fragment is started.
 */
package io.github.talvezo.tv2.mobile.features.playback.vlc

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import io.github.talvezo.tv2.mobile.databinding.FragmentVlcPlayerBinding
import io.github.talvezo.tv2.mobile.features.playback.PlayerViewModel
import io.github.talvezo.tv2.mobile.features.playback.models.ScreenSize
import io.github.talvezo.tv2.mobile.unknown.BaseException
import io.github.talvezo.tv2.mobile.unknown.presentation.LegacyBaseFragment

internal class VLCRxPlayerFragment: LegacyBaseFragment() {
    private var _binding: FragmentVlcPlayerBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding: FragmentVlcPlayerBinding
        get() = _binding!!

    private val viewModel: PlayerViewModel by activityViewModels { PlayerViewModel.factory }
    /**
     * Measured once per fragment instance from the default display and then cached; the activity
     * must be attached at the first read.
     */
    private val screenSize by lazy(LazyThreadSafetyMode.NONE) {
        DisplayMetrics().also { metrics ->
            @Suppress("DEPRECATION")
            requireActivity().windowManager.defaultDisplay.getMetrics(metrics)
        }.let {
            ScreenSize(it.widthPixels, it.heightPixels)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentVlcPlayerBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.playerView.also { playerView ->
            playerView.screenSize = screenSize
            // Player errors are passed to onError.
            playerView.errorListener = { onError(it) }
        }

        viewModel.screenSize = screenSize
        initObservers()
    }

    override fun onStart() {
        super.onStart()
        viewModel.attachPlayer(binding.playerView)
    }

    override fun onStop() {
        super.onStop()
        viewModel.detachPlayer(binding.playerView)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the views; observers tied to viewLifecycleOwner stop at
        // the same point.
        _binding = null
    }

    private fun initObservers() {
        viewModel.aspectRatioLiveData.observe(viewLifecycleOwner) { data ->
            binding.playerView.also { playerView ->
                playerView.aspectRatio = data.aspectRatio
                // Besides storing the ratio, a hard update resizes the surface at once.
                if(data.hardUpdate) {
                    playerView.changeSurfaceSize(true)
                }
            }
        }

        viewModel.isVideoVisibleLiveData.observe(viewLifecycleOwner) {
            binding.playerView.setVideoVisible(it)
        }

        viewModel.isProgressVisibleLiveData.observe(viewLifecycleOwner) {
            binding.playerView.setProgressVisible(it)
        }

        viewModel.showWarningLiveData.observe(viewLifecycleOwner) {
            // The emitted value is ignored: each emission shows the playback-failure warning.
            showWarning(BaseException.CODE_PLAYBACK_FAIL)
        }

        viewModel.keepScreenOnLiveData.observe(viewLifecycleOwner) {
            binding.playerView.surfaceView.keepScreenOn = it
        }
    }
}
