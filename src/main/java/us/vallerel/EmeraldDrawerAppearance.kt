/*
 * Supplies the navigation drawer's header and footer views. The header is inflated without
 * changes. The footer shows a version string and two contact buttons, each starting an external
 * activity for mail or a Skype chat. Both buttons find their hosting activity from the parent view
 * at click time. When no installed app can handle the request, each shows a warning through that
 * activity instead of letting the launch fail.
 */
package us.vallerel

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import io.github.talvezo.tv2.mobile.unknown.BaseException
import io.github.talvezo.tv2.mobile.unknown.DrawerAppearance
import io.github.talvezo.tv2.mobile.unknown.presentation.BaseActivity
import io.github.talvezo.tv2.mobile.utils.Tools

class EmeraldDrawerAppearance : DrawerAppearance {

    override fun getDrawerHeaderView(layoutInflater: LayoutInflater, parent: ViewGroup): View {
        // With attachToRoot false, parent only supplies layout parameters; the caller adds the
        // view.
        return layoutInflater.inflate(R.layout.view_emerald_drawer_header, parent, false)
    }

    override fun getDrawerFooterView(layoutInflater: LayoutInflater, parent: ViewGroup): View {
        val footer = layoutInflater.inflate(R.layout.view_emerald_drawer_footer, parent, false)
        footer.findViewById<TextView>(R.id.version).text =
                parent.resources.getString(R.string.short_version_mask, "0.9.2")
        footer.findViewById<View>(R.id.btnEmail).setOnClickListener {
            // The activity is looked up on each click, and the cast requires the host to be a
            // BaseActivity.
            val activity = Tools.findActivity(parent) as BaseActivity
            try {
                // ACTION_SENDTO with a mailto URI is matched only by mail apps; when none is
                // installed, startActivity throws and the catch shows the warning.
                val intent = Intent(Intent.ACTION_SENDTO)
                intent.data = Uri.parse(EMAIL_URI)
                activity.startActivity(intent)
            } catch (e: Exception) {
                activity.showWarning(BaseException.CODE_APP_NOT_FOUND)
            }
        }
        footer.findViewById<View>(R.id.btnSkype).setOnClickListener {
            val activity = Tools.findActivity(parent) as BaseActivity
            try {
                // ACTION_VIEW on the skype scheme needs an app registered for that scheme;
                // otherwise the same warning is shown.
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(SKYPE_URI)
                activity.startActivity(intent)
            } catch (e: Exception) {
                activity.showWarning(BaseException.CODE_APP_NOT_FOUND)
            }
        }
        return footer
    }

    companion object {
        private const val EMAIL_URI = "mailto:support@mail.example"
        private const val SKYPE_URI = "skype:support.example?chat"
    }
}
