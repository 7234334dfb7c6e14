/*
 * Collects a new and an old four-digit PIN on a leanback guided-step screen and passes them to
 * SecurityViewModel. A click on the change action disables all three actions and checks both
 * values locally. It then either starts the view model request, or shows a warning and re-enables
 * the actions. The loading, error and success streams, observed from onViewCreated, turn the
 * actions back on or close the activity with RESULT_OK.
 */
package io.github.talvezo.tv2.mobile.features.preferences.pincode

import android.app.Activity
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.viewModels
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import io.github.talvezo.tv2.mobile.R
import io.github.talvezo.tv2.mobile.unknown.BaseException
import io.github.talvezo.tv2.mobile.unknown.presentation.BaseGuidedStepFragment
import io.github.talvezo.tv2.mobile.utils.Tools

class SecurityTeleFragment : BaseGuidedStepFragment() {

	private val viewModel: SecurityViewModel by viewModels { SecurityViewModel.factory }

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// An error re-enables the inputs so the user can correct the values and try again.
		viewModel.errorsData.observe(viewLifecycleOwner) {
			showError(it)
			setActivityControls(true)
		}
		// Actions are enabled only while no request is running: true from the view model disables
		// them and false restores them.
		viewModel.loadingData.observe(viewLifecycleOwner) {
			setActivityControls(!it)
		}
		viewModel.pinChanged.observe(viewLifecycleOwner) {
			// RESULT_OK tells the launching activity that the PIN was changed before this screen
			// closes.
			requireActivity().setResult(Activity.RESULT_OK)
			requireActivity().finish()
		}
	}

	override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
		// All guidance fields are null, so the screen shows only the action list.
		return GuidanceStylist.Guidance(null, null, null, null)
	}

	override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
		// Each PIN field takes its value as an editable description with numeric password input,
		// so typed digits are masked.
		var action = GuidedAction.Builder(activity)
			.id(ACTION_NEW_PWD.toLong())
			.title(getString(R.string.dialog_new_pin))
			.descriptionEditable(true)
			.descriptionInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD)
			.build()
		actions.add(action)
		action = GuidedAction.Builder(activity)
			.id(ACTION_OLD_PWD.toLong())
			.title(getString(R.string.dialog_old_pin))
			.descriptionEditable(true)
			.descriptionInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD)
			.build()
		actions.add(action)
		// This action has no editable text; a click on it starts the request in
		// onGuidedActionClicked.
		action = GuidedAction.Builder(activity)
			.id(ACTION_CHANGE.toLong())
			.title(getString(R.string.action_change_pin))
			.build()
		actions.add(action)
	}

	override fun onGuidedActionClicked(action: GuidedAction) {
		super.onGuidedActionClicked(action)
		if (action.id == ACTION_CHANGE.toLong()) {
			// Actions are disabled first; each path below re-enables them either directly or
			// through the loading and error observers.
			setActivityControls(false)
			val newPin = Tools.getActionValue(findActionById(ACTION_NEW_PWD.toLong()))
			val oldPin = Tools.getActionValue(findActionById(ACTION_OLD_PWD.toLong()))
			// For example, new 1234 and old 0000 pass, while a three-digit or empty entry fails
			// and no request is made.
			if (isCorrect(newPin, oldPin)) {
				viewModel.changePinCode(newPin, oldPin)
			} else {
				showWarning(BaseException.CODE_INVALID_VALUE)
				setActivityControls(true)
			}
		}
	}

	// Both PIN codes must be exactly four characters long
	private fun isCorrect(newPin: String, oldPin: String): Boolean {
		return (!TextUtils.isEmpty(newPin)
				&& newPin.length == 4
				&& !TextUtils.isEmpty(oldPin)
				&& oldPin.length == 4)
	}

	/**
	 * Enables or disables all three actions together, looking up each id created in
	 * onCreateActions.
	 */
	private fun setActivityControls(value: Boolean) {
		findActionById(ACTION_NEW_PWD.toLong()).isEnabled = value
		findActionById(ACTION_OLD_PWD.toLong()).isEnabled = value
		findActionById(ACTION_CHANGE.toLong()).isEnabled = value
	}

	companion object {
		/**
		 * GuidedAction ids are Long, so each of these constants is converted with toLong()
		 * wherever it is used.
		 */
		private const val ACTION_NEW_PWD: Int = 0x00
		private const val ACTION_OLD_PWD: Int = 0x01
		private const val ACTION_CHANGE = 0x02
	}
}
