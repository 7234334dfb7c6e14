/*
 * Presents the confirm choice as a leanback guided step with a title, a description and two
 * actions. OK sets RESULT_OK with the positive argument string, while Cancel and the back key set
 * RESULT_CANCELED with the negative one, under InterfaceTeleActivity.RESULT_KEY. sendResult only
 * stores the result, so each of its callers finishes the activity right after it.
 */
package io.github.talvezo.tv2.mobile.features.preferences.ui.mode

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.GuidedAction.Builder
import io.github.talvezo.tv2.mobile.R
import io.github.talvezo.tv2.mobile.unknown.presentation.BaseGuidedStepFragment
import io.github.talvezo.tv2.mobile.utils.requiredString

class InterfaceTeleFragment : BaseGuidedStepFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back is taken over while this fragment exists, so leaving the step still returns the
        // negative value. Registering in onCreate ties the callback to this fragment's lifecycle.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                sendResult(Activity.RESULT_CANCELED, NEGATIVE_VALUE)
                requireActivity().finish()
            }
        })
    }

    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
        return GuidanceStylist.Guidance(
                getString(R.string.pref_name_tele_interface_title),
                getString(R.string.pref_name_tele_interface_description),
                null,
                null)
    }

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        // The ids ACTION_OK and ACTION_CANCEL are what onGuidedActionClicked matches on, so they
        // must stay in step with its when branches.
        actions.addAll(listOf(
                Builder(activity).id(ACTION_OK).title(getString(R.string.dialog_ok)).build(),
                Builder(activity).id(ACTION_CANCEL).title(getString(R.string.dialog_cancel)).build()
        ))
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        super.onGuidedActionClicked(action)

        // Any other action id falls through and leaves the activity open.
        when (action.id) {
            ACTION_OK -> {
                sendResult(Activity.RESULT_OK, POSITIVE_VALUE)
                requireActivity().finish()
            }
            ACTION_CANCEL -> {
                sendResult(Activity.RESULT_CANCELED, NEGATIVE_VALUE)
                requireActivity().finish()
            }
        }
    }

    private fun sendResult(resultCode: Int, valueKey: String) {
        requireActivity().setResult(resultCode, Intent().apply {
            putExtra(InterfaceTeleActivity.RESULT_KEY, arguments.requiredString(valueKey))
        })
    }

    companion object {
        private const val POSITIVE_VALUE = "POSITIVE_VALUE"
        private const val NEGATIVE_VALUE = "NEGATIVE_VALUE"

        /**
         * Long constants, matching the Long action.id compared in onGuidedActionClicked.
         */
        private const val ACTION_OK = 0L
        private const val ACTION_CANCEL = 1L

        fun newInstance(positiveValue: String, negativeValue: String): InterfaceTeleFragment {
            return InterfaceTeleFragment().apply {
                arguments = bundleOf(
                        POSITIVE_VALUE to positiveValue,
                        NEGATIVE_VALUE to negativeValue
                )
            }

        }
    }
}
