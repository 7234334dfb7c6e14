/*
 * Callback notified with the id of a newly selected group.
 */
package io.github.talvezo.tv2.mobile.features.navigation.tele.presentation.support

interface OnGroupListener {
    fun onGroupChanged(groupId: Int)
}
