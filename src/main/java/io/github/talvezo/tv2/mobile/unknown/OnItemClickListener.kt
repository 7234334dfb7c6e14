/*
 * A callback for a list click that passes the clicked element and its position.
 */
package io.github.talvezo.tv2.mobile.unknown

interface OnItemClickListener<T> {

    fun onItemClick(element: T, position: Int)

}
