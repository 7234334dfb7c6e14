package io.github.talvezo.tv2.mobile.unknown.drawer

import android.view.KeyEvent
import android.view.View

// Consumes D-pad right and closes the drawer when the key is released.
class DrawerItemClickListener : View.OnKeyListener {

    override fun onKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            if (event.action == KeyEvent.ACTION_UP) {
                (view.context as? DrawerActivity)?.drawer?.closeDrawer()
            }
            // Both down and up are consumed so focus does not move right. Closing only on up
            // avoids repeated closes while the key is held.
            return true
        }
        // Other keys fall through to default handling.
        return false
    }
}
