/*
 * A drawer row that inflates its own layout, makes itself focusable and closes the drawer on D-pad
 * right, and can carry an action that opens a screen for a given host activity.
 */
package io.github.talvezo.tv2.mobile.unknown.drawer

import android.view.View
import com.mikepenz.materialdrawer.model.AbstractBadgeableDrawerItem
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem
import io.github.talvezo.tv2.mobile.R
import io.github.talvezo.tv2.mobile.unknown.Consumer
import io.github.talvezo.tv2.mobile.unknown.presentation.BaseActivity

class CustomDrawerItem : PrimaryDrawerItem() {

    private var startActivityAction: Consumer<BaseActivity>? = null

    override fun getLayoutRes(): Int {
        return R.layout.view_drawer_item
    }

    override fun getViewHolder(view: View): AbstractBadgeableDrawerItem.ViewHolder {
        // The row must be focusable so the key listener set below gets D-pad events.
        view.isFocusable = true
        val holder = super.getViewHolder(view)
        holder.itemView.setOnKeyListener(DrawerItemClickListener())
        return holder
    }

    fun withStartActivity(action: Consumer<BaseActivity>): CustomDrawerItem {
        startActivityAction = action
        return this
    }

    fun startActivity(activity: BaseActivity) {
        // Does nothing if withStartActivity was never called.
        startActivityAction?.accept(activity)
    }

}
