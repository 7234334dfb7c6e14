/*
 * Shows a list of audio tracks passed in through the fragment arguments and marks the one whose id
 * matches the given track id. A click on a row sends an OnTrackChanged event with that track's id
 * to RxBus.publish. newInstance packs the id and the list into the Bundle, and initAdapter reads
 * them back once the view exists. The binding is valid only between onCreateView and
 * onDestroyView.
 */
package io.github.talvezo.tv2.mobile.features.audio.tracks.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import io.github.talvezo.tv2.mobile.databinding.FragmentAudioTrackBinding
import io.github.talvezo.tv2.mobile.models.TrackDescription
import io.github.talvezo.tv2.mobile.unknown.RxBus
import io.github.talvezo.tv2.mobile.unknown.presentation.BaseFragment
import io.github.talvezo.tv2.mobile.utils.makeClickSafe

class AudioTrackFragment : BaseFragment() {

    private var _binding: FragmentAudioTrackBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * that window.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAudioTrackBinding.inflate(inflater, container, false)
        val root: View = binding.getRoot()
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initAdapter()
        // Clicks on the root view that no row handles close the screen through the back action.
        view.setOnClickListener { requireActivity().onBackPressed() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference to the destroyed view hierarchy, so any later use of binding fails
        // fast.
        _binding = null
    }

    private fun initAdapter() {
        val adapter = TrackAdapter(
            { track: TrackDescription ->
                RxBus.publish(OnTrackChanged(track.id))
            }.makeClickSafe()
        )
        binding.trackRecyclerView.adapter = adapter
        val audioTrackId = requireArguments().getInt(ARG_TRACK_ID)
        // The !! throws if the fragment was built without newInstance's track list.
        val tracks = requireArguments().getParcelableArrayList<TrackDescription>(ARG_TRACKS)!!
        adapter.setItems(tracks)
        // This is a linear search by id. If no id matches, the adapter keeps its default selection
        // of 0, so an id of 7 that is missing from the list leaves the first row marked.
        for (i in 0 until adapter.itemCount) {
            if (adapter.getItem(i).id == audioTrackId) {
                adapter.setSelection(i)
                break
            }
        }
        // Rebinds every row so the freshly set items appear, not just the rows that setSelection
        // notified.
        adapter.notifyDataSetChanged()
    }

    companion object {
        private const val ARG_TRACK_ID = "ARG_TRACK_ID"
        private const val ARG_TRACKS = "ARG_TRACKS"

        @JvmStatic
        fun newInstance(trackId: Int, tracks: List<TrackDescription>) = AudioTrackFragment().apply {
            arguments = Bundle().apply {
                this.putInt(ARG_TRACK_ID, trackId)
                // Copied into an ArrayList because the Bundle API only accepts that type.
                this.putParcelableArrayList(ARG_TRACKS, ArrayList(tracks))
            }
        }
    }
}
