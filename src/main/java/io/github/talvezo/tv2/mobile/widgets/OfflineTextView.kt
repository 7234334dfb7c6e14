/*
 * A text view that styles itself in its constructor as an offline banner: equal padding on every
 * side, an error-coloured background, primary text colour and a centred, all-caps no-internet
 * message.
 */
package io.github.talvezo.tv2.mobile.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import io.github.talvezo.tv2.mobile.R

class OfflineTextView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        // Inside with, this is the padding size in pixels, so the same value is applied to all
        // four sides.
        with(resources.getDimensionPixelSize(R.dimen.view_padding)) {
            setPadding(this, this, this, this)
        }
        setBackgroundColor(ContextCompat.getColor(context, R.color.error))
        setTextColor(ContextCompat.getColor(context, R.color.app_text_primary))
        gravity = Gravity.CENTER
        // Because init runs after the superclass constructor, this text, colour and gravity
        // override any given through XML attributes.
        setText(R.string.error_no_internet)
        isAllCaps = true
    }
}
