/*
 * Renders a list row holding only a logout button, and uses the row's layout resource id as its
 * view type. The click callback is given to the renderer and passed into each view holder when it
 * is created. Because the button is wired there, binding has nothing to do, and the model carries
 * no data.
 */
package io.github.talvezo.tv2.mobile.features.profile.support

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.github.talvezo.tv2.mobile.R
import io.github.talvezo.tv2.mobile.databinding.ListItemLogoutBinding
import io.github.talvezo.tv2.mobile.unknown.renderer.RendererView
import io.github.talvezo.tv2.mobile.unknown.renderer.SingleRendererModel
import io.github.talvezo.tv2.mobile.utils.setOnSafeClickListener

class LogoutRendererView(
    private val clickListener: () -> Unit
) : RendererView<LogoutRendererView.Model, LogoutRendererView.ViewHolder>(Model.TYPE) {

    override fun createViewHolder(parent: ViewGroup): ViewHolder =
        ListItemLogoutBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
            .run {
                ViewHolder(this, clickListener)
            }

    /**
     * Binding does nothing because the model has no fields and the click handling is already
     * attached in the holder's init.
     */
    override fun bindView(model: Model, holder: ViewHolder, position: Int) = Unit

    class Model : SingleRendererModel {

        companion object {
            /**
             * The layout id is the view type. The model's getType and the renderer's constructor
             * both use it, which pairs this model with this renderer.
             */
            @JvmField
            val TYPE = R.layout.list_item_logout
        }

        override fun getType(): Int = TYPE
    }

    class ViewHolder(
        binding: ListItemLogoutBinding,
        clickListener: () -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            // The listener is attached once per holder, so a recycled holder keeps it without
            // being rebound.
            binding.logoutButton.setOnSafeClickListener {
                clickListener()
            }
        }
    }
}
