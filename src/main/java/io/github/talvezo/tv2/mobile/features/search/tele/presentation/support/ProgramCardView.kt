/*
 * Builds a Leanback card for one program search result by inflating a layout into the card itself
 * and exposing setters for its time, date, title, description and marker icon. Both constructors
 * run buildImageCardView, which binds the lateinit views, so every setter depends on it having run
 * first. The layout's own focus, background, expand button and width are overridden so the card,
 * not the inner row, handles focus. setEpg draws the channel name and the program name in two
 * separate colors.
 */
package io.github.talvezo.tv2.mobile.features.search.tele.presentation.support

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.leanback.widget.BaseCardView

import io.github.talvezo.tv2.mobile.R
import io.github.talvezo.tv2.mobile.utils.PixelUtils

class ProgramCardView : BaseCardView {

    private lateinit var mTimeRangeTextView: TextView
    private lateinit var mDateTextView: TextView
    private lateinit var mEpgTextView: TextView
    private lateinit var mDescriptionTextView: TextView
    private lateinit var mImageView: ImageView

    /**
     * Both colors are resolved once, when the card is created, and are used only by the spans in
     * setEpg.
     */
    private val mColorTime = ContextCompat.getColor(context, R.color.text_epg_time)
    private val mColorDefault: Int = ContextCompat.getColor(context, R.color.white)

    constructor(context: Context) : super(context) {
        buildImageCardView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        buildImageCardView()
    }

    /**
     * Inflating with this as the root attaches the layout's views directly to the card; if a
     * setter ran before this, the lateinit views would throw UninitializedPropertyAccessException.
     */
    private fun buildImageCardView() {
        isFocusable = true
        isFocusableInTouchMode = true
        setBackgroundColor(ContextCompat.getColor(context, R.color.default_background))
        val inflater = LayoutInflater.from(context)
        val rootView = inflater.inflate(R.layout.list_item_search_program, this)
        val epgRoot: RelativeLayout = rootView.findViewById(R.id.list_item_epg)
        val buttonMore: Button = rootView.findViewById(R.id.expand_button)
        mTimeRangeTextView = rootView.findViewById(R.id.time_range_text_view)
        mDateTextView = rootView.findViewById(R.id.date_text_view)
        mEpgTextView = rootView.findViewById(R.id.epg_text_view)
        mDescriptionTextView = rootView.findViewById(R.id.description_text_view)
        mImageView = rootView.findViewById(R.id.marker_image_view)
        /**
         * Выравние записи EPG по ширине.
         */
        epgRoot.isFocusable = false
        // The inner row gives up focus and background so that only the card, made focusable above,
        // takes focus and shows its highlight.
        epgRoot.isFocusableInTouchMode = false
        epgRoot.background = null
        val lp = epgRoot.layoutParams
        // The dp value is converted to pixels for the current density, and the params are assigned
        // back so that the view is laid out again with the new width.
        lp.width = PixelUtils.getPixelsFromDp(context, 320)
        epgRoot.layoutParams = lp
        // The description is capped at ten lines and the expand button is hidden, so the card
        // offers no way to expand the text.
        mDescriptionTextView.maxLines = 10
        buttonMore.visibility = View.GONE
    }

    fun setTime(time: CharSequence) {
        mTimeRangeTextView.text = time
    }

    fun setDate(date: CharSequence) {
        mDateTextView.text = date
    }

    /**
     * The two spaces explain the +2 offset: for channel "ABC" and program "News" the text becomes
     * "ABC  News", with the time color on 0..3 and the default color on 5..9.
     */
    fun setEpg(channelName: CharSequence, programName: CharSequence) {
        val titleSpannable = SpannableStringBuilder(channelName)
        titleSpannable.setSpan(ForegroundColorSpan(mColorTime), 0, channelName.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        titleSpannable.append("  ").append(programName)
        titleSpannable.setSpan(
            ForegroundColorSpan(mColorDefault), channelName.length + 2,
            channelName.length + 2 + programName.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        mEpgTextView.text = titleSpannable
    }

    fun setDescription(description: CharSequence) {
        mDescriptionTextView.text = description
    }

    fun setDescriptionVisible(visible: Boolean) {
        mDescriptionTextView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Type 0 hides the marker but keeps its space (INVISIBLE rather than GONE), 1 shows a play
     * icon and 2 shows the records marker. Any other value leaves the icon as it was.
     */
    fun setType(type: Int) {
        when (type) {
            0 -> mImageView.visibility = View.INVISIBLE
            1 -> {
                mImageView.setImageResource(R.drawable.ic_av_play)
                mImageView.visibility = View.VISIBLE
            }
            2 -> {
                mImageView.setImageResource(R.drawable.marker_channel_records)
                mImageView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Returning false tells the framework it may skip the offscreen buffer when alpha is applied
     * to this view.
     */
    override fun hasOverlappingRendering(): Boolean {
        return false
    }

}
