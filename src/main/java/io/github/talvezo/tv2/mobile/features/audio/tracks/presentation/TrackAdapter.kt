/*
 * RecyclerView adapter that lists track descriptions and shows a marker icon on one selected row.
 * It keeps a private copy of the list and a selected index. Each bind hands that index to the view
 * holder, which compares it with its own bindingAdapterPosition. A click calls the outside
 * listener first, then setSelection with the clicked position, and setSelection redraws only the
 * old and new rows.
 */
package io.github.talvezo.tv2.mobile.features.audio.tracks.presentation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import io.github.talvezo.tv2.mobile.R
import io.github.talvezo.tv2.mobile.models.TrackDescription
import io.github.talvezo.tv2.mobile.utils.PixelUtils

class TrackAdapter(
    private val itemClickListener: (TrackDescription) -> Unit
) :
    RecyclerView.Adapter<TrackAdapter.TrackViewHolder>() {

    /**
     * Starts at 0, so the first row is marked until setSelection runs. No range check is done.
     */
    private var selectedPosition: Int = 0
    private var items: List<TrackDescription> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrackViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return TrackViewHolder(
            inflater.inflate(R.layout.view_audio_track, parent, false),
            itemClickListener,
            ::setSelection
        )
    }

    override fun onBindViewHolder(viewHolder: TrackViewHolder, position: Int) {
        viewHolder.bind(Model(selectedPosition = selectedPosition, trackDescription = getItem(position)))
    }

    override fun getItemCount(): Int = items.size

    fun getItem(position: Int): TrackDescription = items[position]

    fun setItems(items: List<TrackDescription>?) {
        // Null becomes an empty list, and toList copies the input so later edits to the caller's
        // list have no effect. This method does not notify, so callers must refresh the view
        // themselves.
        this.items = (items ?: emptyList()).toList()
    }

    fun setSelection(position: Int) {
        // Choosing the current row does nothing. Moving from 2 to 5 notifies rows 5 and 2, so both
        // rebind against the new selectedPosition.
        if (position != selectedPosition) {
            val oldSelectedPosition = selectedPosition
            selectedPosition = position
            notifyItemChanged(position)
            notifyItemChanged(oldSelectedPosition)
        }
    }

    data class Model(
        val selectedPosition: Int,
        val trackDescription: TrackDescription,
    )

    class TrackViewHolder(
        view: View,
        private val itemClickListener: (TrackDescription) -> Unit,
        private val onSelectListener: (Int) -> Unit
    ) : RecyclerView.ViewHolder(view), View.OnClickListener {

        private val mMarkerImageView: ImageView
        private val mNameTextView: TextView
        private var trackDescription: TrackDescription? = null

        override fun onClick(view: View) {
            val adapterPosition = bindingAdapterPosition
            // bindingAdapterPosition is -1 when the holder is not bound, for example while its row
            // is being removed, and such clicks are ignored. Clicks before the first bind, when
            // trackDescription is still null, are ignored too.
            if (adapterPosition > -1) {
                trackDescription?.let {
                    itemClickListener(it)
                    onSelectListener(adapterPosition)
                }
            }
        }

        fun bind(model: Model) {
            this.trackDescription = model.trackDescription
            val adapterPosition = bindingAdapterPosition
            mNameTextView.text = model.trackDescription.name
            // INVISIBLE rather than GONE keeps the marker's space, so names stay aligned across
            // rows.
            mMarkerImageView.visibility =
                if (adapterPosition == model.selectedPosition) View.VISIBLE else View.INVISIBLE
            if (adapterPosition == model.selectedPosition) {
                // Moves focus to the selected row whenever it is bound.
                itemView.requestFocus()
            }
        }

        init {
            mMarkerImageView = itemView.findViewById(R.id.track_marker_image_view)
            // The icon is set once per holder here, not on every bind.
            mMarkerImageView.setImageDrawable(
                PixelUtils.fromVector(
                    view.context,
                    R.drawable.baseline_music_note_24
                )
            )
            mNameTextView = itemView.findViewById(R.id.track_name_text_view)
            itemView.setOnClickListener(this)
        }
    }
}
