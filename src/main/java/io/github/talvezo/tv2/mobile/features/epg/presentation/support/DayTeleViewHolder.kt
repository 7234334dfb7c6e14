/*
 * A day cell for key-driven screens. It reports a key press, through the OnPressListener wrapper,
 * as the cell's time and adapter position.
 */
package io.github.talvezo.tv2.mobile.features.epg.presentation.support

import io.github.talvezo.tv2.mobile.databinding.ListItemDayBinding
import io.github.talvezo.tv2.mobile.features.showroom.presentation.viewholder.OnPressListener
import io.github.talvezo.tv2.mobile.unknown.OnItemClickListener

class DayTeleViewHolder(
    private val binding: ListItemDayBinding,
    private val itemClickListener: OnItemClickListener<Long>
): DayViewHolder(binding) {
    init {
        itemView.setOnKeyListener(
            OnPressListener {
                val pos = bindingAdapterPosition
                // A position of -1 means the holder has no bound adapter position, so the press is
                // ignored rather than passed on with an invalid index.
                if (-1 < pos) {
                    itemClickListener.onItemClick(time, pos)
                }
            }
        )
    }
}
