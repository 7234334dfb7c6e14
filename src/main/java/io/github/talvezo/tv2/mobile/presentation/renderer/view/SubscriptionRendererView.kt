/*
 * Renders one subscription row in a RecyclerView. Model carries the converted values,
 * createViewHolder inflates the row binding, and bindView copies the model's fields into the row's
 * three text views. The row layout's resource id serves as the type value that links Model to this
 * renderer.
 */
package io.github.talvezo.tv2.mobile.presentation.renderer.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.github.talvezo.tv2.mobile.R
import io.github.talvezo.tv2.mobile.databinding.ListItemSubscriptionBinding
import io.github.talvezo.tv2.mobile.unknown.renderer.RendererModel
import io.github.talvezo.tv2.mobile.unknown.renderer.RendererView
import io.github.talvezo.tv2.mobile.utils.Text
import io.github.talvezo.tv2.mobile.utils.setText

class SubscriptionRendererView : RendererView<SubscriptionRendererView.Model, SubscriptionRendererView.ViewHolder>(SubscriptionRendererView.Model.TYPE) {


    data class Model(val id: Int, val char: String, val title: String, val expiredDate: Text) : RendererModel {

        /**
         * The numeric id is turned into a string to fit the RendererModel contract.
         */
        override fun getId(): String = id.toString()
        override fun getType(): Int = Companion.TYPE


        companion object {
            /**
             * The layout resource id is reused as the type constant instead of a separate number.
             */
            const val TYPE = R.layout.list_item_subscription
        }
    }

    class ViewHolder(private val binding: ListItemSubscriptionBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bindView(model: Model) {
            binding.charTextView.text = model.char
            binding.titleTextView.text = model.title
            // expiredDate is a Text, not a String, so it goes through the setText extension
            // instead of the text property.
            binding.expireTextView.setText(model.expiredDate)
        }
    }

    override fun bindView(model: Model, holder: ViewHolder, position: Int) = holder.bindView(model)


    /**
     * attachToRoot is false because RecyclerView attaches item views to the parent itself.
     */
    override fun createViewHolder(parent: ViewGroup): ViewHolder =
        ViewHolder(ListItemSubscriptionBinding.inflate(LayoutInflater.from(parent.context), parent, false))
}
