/*
 * Spinner selection listener that swallows the first onItemSelected call and passes every later
 * position to listener.
 */
package io.github.talvezo.tv2.mobile.utils

import android.view.View
import android.widget.AdapterView

class SpinnerOnItemSelectedListener(
    private val listener: (Int) -> Unit
) : AdapterView.OnItemSelectedListener {

    /**
     * Setting this back to true skips the next selection as well.
     */
    var isFirstSelect = true

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        if (!isFirstSelect) {
            listener.invoke(position)
        } else {
            isFirstSelect = false
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}

}
