/*
 * A day cell for touch screens that reports a tap as the cell's time and adapter position.
 */
package io.github.talvezo.tv2.mobile.features.epg.presentation.support

import io.github.talvezo.tv2.mobile.databinding.ListItemDayBinding
import io.github.talvezo.tv2.mobile.unknown.OnItemClickListener
import io.github.talvezo.tv2.mobile.utils.setOnSafeClickListener

class DayMobileViewHolder(
    binding: ListItemDayBinding,
    private val itemClickListener: OnItemClickListener<Long>
): DayViewHolder(binding) {
    init {
        itemView.setOnSafeClickListener {
            val pos = bindingAdapterPosition
            // bindingAdapterPosition is -1 while the holder is not bound to an adapter position,
            // so taps on such a cell are dropped.
            if (-1 < pos) {
                itemClickListener.onItemClick(time, pos)
            }
        }
    }
}
