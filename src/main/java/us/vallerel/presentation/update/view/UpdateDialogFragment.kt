/*
 * Shows a dialog that offers an app update; showDialog creates it and stores the update in its
 * arguments. The host activity must implement OnEventListener, which is cast in onAttach and
 * released in onDetach. The update button passes the update's url and version to onUpdateClick.
 * The later button, the close button and cancelling with back all call onLaterClick.
 */
package us.vallerel.presentation.update.view

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window

import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

import io.github.talvezo.tv2.mobile.models.ApplicationUpdate
import io.github.talvezo.tv2.mobile.utils.BundleUtils
import io.github.talvezo.tv2.mobile.utils.PixelUtils

import us.vallerel.R

class UpdateDialogFragment : DialogFragment() {

    private var onEventListener: OnEventListener? = null
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // A host activity that does not implement OnEventListener fails here with a
        // ClassCastException.
        onEventListener = activity as OnEventListener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialogView = View.inflate(requireContext(), R.layout.dialog_update, null)
        val updateButton: View = dialogView.findViewById(R.id.update_button)
        updateButton.requestFocus()
        updateButton.setOnClickListener {
            // The update is read from the arguments at click time, so it survives recreation
            // through the bundle set in showDialog.
            val update = BundleUtils.getAndCheckP<ApplicationUpdate>(requireArguments(), ARG_APPLICATION_UPDATE)
            onEventListener!!.onUpdateClick(update.url, update.version)
            dismiss()
        }
        dialogView.findViewById<View>(R.id.later_button).setOnClickListener {
            // dismiss() does not trigger onCancel, so each click calls onLaterClick only once.
            onEventListener!!.onLaterClick()
            dismiss()
        }
        dialogView.findViewById<View>(R.id.close_button).setOnClickListener {
            onEventListener!!.onLaterClick()
            dismiss()
        }
        val dialog = Dialog(requireContext(), R.style.UpdateDialog)
        dialog.setContentView(dialogView)
        // Touches outside the dialog do not cancel it, so back is the only way to reach onCancel.
        dialog.setCanceledOnTouchOutside(false)
        setSize(dialog)
        return dialog
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Cancelling, for example with back, counts as choosing later.
        onEventListener!!.onLaterClick()
    }

    override fun onDetach() {
        super.onDetach()
        onEventListener = null
    }

    private fun setSize(dialog: Dialog) {
        // The width is fixed at 290 dp, converted to pixels for the device density; the height
        // follows the content.
        val widthPx: Int = PixelUtils.getPixelsFromDp(requireContext(), WIDTH_DP)
        val window: Window = dialog.window!!
        window.setLayout(widthPx, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    interface OnEventListener {
        fun onUpdateClick(url: String, version: String)
        fun onLaterClick()
    }

    companion object {
        private const val TAG = "UpdateDialogFragment"
        private const val ARG_APPLICATION_UPDATE = "ARG_APPLICATION_UPDATE"
        private const val WIDTH_DP: Int = 290

        fun showDialog(activity: FragmentActivity, applicationUpdate: ApplicationUpdate) {
            val fm = activity.supportFragmentManager
            val fragment =
                fm.findFragmentByTag(TAG) as UpdateDialogFragment?
            if (fragment != null) {
                return
            }
            UpdateDialogFragment().apply {
                arguments = bundleOf(ARG_APPLICATION_UPDATE to applicationUpdate)
            }.show(activity.supportFragmentManager, TAG)
        }
    }
}
