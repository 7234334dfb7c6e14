/*
 * Shows a login form whose sign-in button sends the trimmed login and password to
 * AuthenticationViewModel.login, then reacts to that view model's LiveData streams. Loading state
 * swaps the button for a progress bar and disables the fields, required-field flags set or clear
 * each field's error, and an arriving Account leaves the screen. The view binding exists only
 * between onCreateView and onDestroyView.
 */
package us.vallerel.presentation.authentication.mobile.view

import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import io.github.talvezo.tv2.mobile.databinding.FragmentEmeraldAuthenticationBinding
import io.github.talvezo.tv2.mobile.di.FeatureUtils
import io.github.talvezo.tv2.mobile.di.inner.InnerApi
import io.github.talvezo.tv2.mobile.features.authentication.presentation.AuthenticationViewModel
import io.github.talvezo.tv2.mobile.models.Account
import io.github.talvezo.tv2.mobile.unknown.ManualTextWatcher
import io.github.talvezo.tv2.mobile.unknown.StringUtils
import io.github.talvezo.tv2.mobile.unknown.presentation.BaseFragment
import io.github.talvezo.tv2.mobile.utils.ViewUtils
import us.vallerel.R

class EmeraldAuthenticationFragment : BaseFragment() {

    private val viewModel by viewModels<AuthenticationViewModel> { AuthenticationViewModel.factory }

    private var _binding: FragmentEmeraldAuthenticationBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so binding use must stay inside
     * the view lifecycle.
     */
    private val binding: FragmentEmeraldAuthenticationBinding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentEmeraldAuthenticationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(savedInstanceState)
        initObservers()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference to the destroyed views; observers tied to viewLifecycleOwner stop
        // before this point.
        _binding = null
    }

    private fun initViews(savedInstanceState: Bundle?) {
        binding.signInButton.setOnClickListener {
            // The first argument is a fixed host string, and both field values are trimmed before
            // sending.
            viewModel.login("api.provider.example", ViewUtils.trimString(binding.etLogin), ViewUtils.trimString(binding.etPwd))
        }
        binding.etLogin.addTextChangedListener(object : ManualTextWatcher() {
            override fun afterTextChanged(string: Editable) {
                // The error is cleared only once the field is empty, so typing over a shown
                // required-field error leaves it until the view model posts false.
                if (StringUtils.nonNull(string.toString()).isEmpty()) {
                    binding.tilLogin.error = null
                }
            }
        })
        binding.etPwd.addTextChangedListener(object : ManualTextWatcher() {
            override fun afterTextChanged(string: Editable) {
                if (StringUtils.nonNull(string.toString()).isEmpty()) {
                    binding.tilPassword.error = null
                }
            }
        })
        ViewUtils.hackFixHintsForMeizu(binding.etLogin, binding.etPwd)
        // Focus goes to the login field only on first creation, not after a state restore.
        if (savedInstanceState == null) {
            binding.etLogin.requestFocus()
        }
    }

    private fun initObservers() {
        // Observers use viewLifecycleOwner so no callback runs while binding is null.
        viewModel.errorsData.observe(viewLifecycleOwner, ::showError)
        viewModel.loadingData.observe(viewLifecycleOwner) { loading: Boolean ->
            binding.progressBar.visibility = if (loading) View.VISIBLE else View.INVISIBLE
            // INVISIBLE rather than GONE keeps the layout from shifting when the progress bar and
            // button swap.
            binding.signInButton.visibility = if (loading) View.INVISIBLE else View.VISIBLE
            binding.tilLogin.isEnabled = !loading
            binding.tilPassword.isEnabled = !loading
            binding.signInButton.isEnabled = !loading
            // When loading ends, for example after a failed login, focus returns to the sign-in
            // button.
            if (!loading) {
                binding.signInButton.requestFocus()
            }
        }
        // A signed-in account restarts the launcher and closes this screen
        viewModel.accountData.observe(viewLifecycleOwner) { account: Account ->
            FeatureUtils.getFeature(requireContext(), InnerApi::class.java).launcherRouter.restart()
            requireActivity().finish()
        }
        viewModel.usernameRequiredErrorData.observe(viewLifecycleOwner) { show: Boolean ->
            binding.tilLogin.error = if (show) getString(R.string.error_device_required_field) else null
        }
        viewModel.passwordRequiredErrorData.observe(viewLifecycleOwner) { show: Boolean ->
            binding.tilPassword.error = if (show) getString(R.string.error_device_required_field) else null
        }
    }

}
