/*
 * A Leanback header whose id and label come from the wrapped Group.
 */
package io.github.talvezo.tv2.mobile.models

import androidx.leanback.widget.HeaderItem

data class ShowRoomHeaderItem(
        val group: Group
) : HeaderItem(group.id.toLong(), group.name)
