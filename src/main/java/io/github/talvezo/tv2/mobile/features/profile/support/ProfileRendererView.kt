/*
 * Renders the profile header row, which shows an account's login and email, and uses the row's
 * layout resource id as its view type. createViewHolder inflates the binding and wraps it in a
 * holder. The renderer's bindView passes the model to that holder, which writes both fields into
 * its text views.
 */
package io.github.talvezo.tv2.mobile.features.profile.support

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.github.talvezo.tv2.mobile.R
import io.github.talvezo.tv2.mobile.databinding.ListItemProfileBinding
import io.github.talvezo.tv2.mobile.unknown.renderer.RendererView
import io.github.talvezo.tv2.mobile.unknown.renderer.SingleRendererModel

class ProfileRendererView : RendererView<ProfileRendererView.Model, ProfileRendererView.ViewHolder>(Model.TYPE) {

    override fun bindView(model: Model, holder: ViewHolder, position: Int) {
        holder.bindView(model)
    }

    /**
     * The row is inflated with attachToParent set to false, because RecyclerView adds the holder's
     * view to the parent itself.
     */
    override fun createViewHolder(parent: ViewGroup): ViewHolder =
        ListItemProfileBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
            .run {
                ViewHolder(this)
            }

    /**
     * As a data class, two models are equal when both login and email match.
     */
    data class Model(
        val login: String,
        val email: String
    ) : SingleRendererModel {

        companion object {
            @JvmField
            val TYPE = R.layout.list_item_profile
        }

        override fun getType(): Int = TYPE
    }

    class ViewHolder(
        private val binding: ListItemProfileBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bindView(model: Model) {
            binding.loginTextView.text = model.login
            binding.emailTextView.text = model.email
        }
    }
}
