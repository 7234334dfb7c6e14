/*
 * Builds a guided-step sign-in screen with editable username and password actions and a sign-in
 * action. When sign-in is clicked, the screen copies any text in the visible edit fields into
 * their actions, reads the values and passes them to the view model's login. Observers on the view
 * model's LiveData show warnings for errors and missing fields and disable the actions while
 * loading. When account data arrives, they restart the launcher and finish the activity. The
 * action ids also serve as child positions in the action list, and fixInputControls depends on
 * that.
 */
package us.vallerel.presentation.authentication.tele.view

import android.os.Bundle
import android.text.InputType
import android.view.ViewGroup
import android.widget.EditText

import androidx.fragment.app.viewModels
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction

import io.github.talvezo.tv2.mobile.di.FeatureUtils
import io.github.talvezo.tv2.mobile.di.inner.InnerApi
import io.github.talvezo.tv2.mobile.features.authentication.presentation.AuthenticationViewModel
import io.github.talvezo.tv2.mobile.features.warning.tele.presentation.WarningFragment
import io.github.talvezo.tv2.mobile.unknown.ExceptionWrapper
import io.github.talvezo.tv2.mobile.unknown.presentation.BaseGuidedStepFragment
import io.github.talvezo.tv2.mobile.utils.Tools

import us.vallerel.R

class EmeraldAuthenticationTeleFragment : BaseGuidedStepFragment() {

    /**
     * The view model is scoped to this fragment and built by AuthenticationViewModel.factory.
     */
    private val viewModel: AuthenticationViewModel by viewModels { AuthenticationViewModel.factory }

    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
        val guidance = GuidanceStylist.Guidance(
            getString(R.string.authentication_tv_title),
            getString(R.string.authentication_tv_description),
            null,
            null,
        )
        // Observers are bound to viewLifecycleOwner, so they detach when the view is destroyed.
        initObservers()
        return guidance
    }

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        val actionUsername = GuidedAction.Builder(requireContext())
            .id(ACTION_USERNAME.toLong())
            .title(getString(R.string.authentication_hint_username))
            .descriptionEditable(true)
            .editDescription("")
            .build()

        val actionPassword = GuidedAction.Builder(requireContext())
            .id(ACTION_PASSWORD.toLong())
            .title(getString(R.string.authentication_hint_password))
            .descriptionEditable(true)
            .editDescription("")
            .descriptionInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
            .build()

        val actionContinue = GuidedAction.Builder(requireContext())
            .id(ACTION_CONTINUE.toLong())
            .title(getString(R.string.authentication_action_sign_in))
            .build()

        // The order of adding makes the list positions 0, 1 and 2 match the ACTION ids, which
        // fixInputControls uses with getChildAt.
        actions.add(actionUsername)
        actions.add(actionPassword)
        actions.add(actionContinue)
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        super.onGuidedActionClicked(action)
        if (action.id == ACTION_CONTINUE.toLong()) {
            // Without this step, text typed but not yet committed to an action might not be read
            // by getActionValue.
            fixInputControls()

            val userName = Tools.getActionValue(findActionById(ACTION_USERNAME.toLong()))
            val password = Tools.getActionValue(findActionById(ACTION_PASSWORD.toLong()))
            viewModel.login("api.service.example", userName, password)
        }
    }

    private fun initObservers() {
        // Errors go through ExceptionWrapper.wrap, and its callback shows each resulting exception
        // in a WarningFragment.
        viewModel.errorsData.observe(viewLifecycleOwner) { errors ->
            ExceptionWrapper.wrap(
                errors
            ) { e -> WarningFragment.show(requireActivity(), e!!) }
        }
        // Disabling all three actions while loading blocks a second sign-in from being submitted
        // until the current one finishes.
        viewModel.loadingData.observe(viewLifecycleOwner) { loading ->
            findActionById(ACTION_USERNAME.toLong()).isEnabled = !loading
            findActionById(ACTION_PASSWORD.toLong()).isEnabled = !loading
            findActionById(ACTION_CONTINUE.toLong()).isEnabled = !loading
        }
        // Any emission counts as a successful sign-in, and the account value itself is not read.
        viewModel.accountData.observe(viewLifecycleOwner) {
            FeatureUtils.getFeature(
                requireContext(),
                InnerApi::class.java
            ).launcherRouter.restart()
            requireActivity().finish()
        }
        // A true value shows a warning with the screen's description text, and a false value does
        // nothing.
        viewModel.usernameRequiredErrorData.observe(viewLifecycleOwner) { value ->
            if (value) {
                WarningFragment.show(
                    requireActivity(), getString(
                        R.string.authentication_tv_description
                    )
                )
            }
        }
        // The password case shows the same description text as the username case.
        viewModel.passwordRequiredErrorData.observe(viewLifecycleOwner) { value ->
            if (value) {
                WarningFragment.show(
                    requireActivity(), getString(
                        R.string.authentication_tv_description
                    )
                )
            }
        }
    }

    // Copies text still held by the edit fields into the actions before their values are read
    private fun fixInputControls() {
        val view = view
        if (view != null) {
            val listView = view.findViewById<ViewGroup>(R.id.guidedactions_list)
            if (listView != null) {
                // With more than two children, positions 0 and 1 exist, so the getChildAt calls
                // below are in range.
                if (listView.childCount > 2) {
                    val userNameEdit =
                        listView.getChildAt(ACTION_USERNAME).findViewById<EditText>(R.id.guidedactions_item_description)
                    val passwordEdit =
                        listView.getChildAt(ACTION_PASSWORD).findViewById<EditText>(R.id.guidedactions_item_description)
                    val userNameString = userNameEdit.text.toString()
                    val passwordString = passwordEdit.text.toString()

                    // An empty field is not copied, so an action keeps its earlier value when its
                    // field has been cleared.
                    if (userNameString.isNotEmpty()) {
                        findActionById(ACTION_USERNAME.toLong()).editDescription = userNameString
                    }

                    if (passwordString.isNotEmpty()) {
                        findActionById(ACTION_PASSWORD.toLong()).editDescription = passwordString
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Each id is also the list position of its action, for example username at child 0 and
         * password at child 1.
         */
        private const val ACTION_USERNAME: Int = 0
        private const val ACTION_PASSWORD: Int = 1
        private const val ACTION_CONTINUE: Int = 2
    }
}
