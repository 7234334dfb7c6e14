/*
 * Turns DPAD-center and Enter key events into press callbacks. callback(true) fires when the key
 * stays down for LONG_PRESS_LENGTH ms, and callback(false) fires when it is released sooner. A
 * Timer started on the first ACTION_DOWN marks the press as handled. ACTION_UP cancels that Timer
 * and reads the flag, and the timer and the flag are shared only under the listener's lock.
 */
package io.github.talvezo.tv2.mobile.features.showroom.presentation.viewholder

import android.view.KeyEvent
import android.view.View
import java.util.Timer
import java.util.TimerTask

class OnPressListener(private val callback: (Boolean) -> Unit) : View.OnKeyListener {

    companion object {

        private const val LONG_PRESS_LENGTH = 400L
    }

    private var isHandled = false
    private var timer: Timer? = null

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode != KeyEvent.KEYCODE_DPAD_CENTER && keyCode != KeyEvent.KEYCODE_ENTER) {
            return false
        }

        if (event.action == KeyEvent.ACTION_DOWN && event.repeatCount == 0) {
            // The Timer's thread hands the long-press callback to the view's main thread.
            Timer().also {
                it.schedule(object : TimerTask() {
                    override fun run() {
                        synchronized(this@OnPressListener) {
                            // A task whose Timer has since been replaced or cleared does nothing,
                            // so a late firing from an earlier press cannot mark the current press
                            // as long.
                            if (timer !== it) return
                            isHandled = true
                        }
                        v?.post { callback(true) }
                    }
                }, LONG_PRESS_LENGTH)
            }.also {
                synchronized(this) { timer = it }
            }
        } else if (event.action == KeyEvent.ACTION_UP) {
            val handled = synchronized(this) {
                timer?.cancel()
                timer = null
                isHandled
            }
            // For example, a release at 250 ms cancels the timer, finds isHandled false and calls
            // callback(false). A release at 600 ms finds callback(true) already posted at 400 ms,
            // so it only resets the flag.
            if (!handled) {
                callback(false)
            } else {
                synchronized(this) { isHandled = false }
            }
        }
        // Both keys are consumed for every action, including repeated ACTION_DOWN events while the
        // key is held.
        return true
    }
}
