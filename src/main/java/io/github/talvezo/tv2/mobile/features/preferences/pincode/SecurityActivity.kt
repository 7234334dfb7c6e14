/*
 * Hosts a PIN-change screen: the activity puts a SecurityFragment in its container, and the
 * fragment checks that the new and old PIN fields each hold four characters after trimming before
 * passing them to SecurityViewModel.changePinCode. Results come back through two LiveData streams:
 * errorsData re-enables the OK button and shows the error, and pinChanged sets RESULT_OK on the
 * activity and finishes it. Callers build the launch intent with newIntent.
 */
package io.github.talvezo.tv2.mobile.features.preferences.pincode

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import io.github.talvezo.tv2.mobile.R
import io.github.talvezo.tv2.mobile.databinding.FragmentSecurityBinding
import io.github.talvezo.tv2.mobile.unknown.InvalidValueException
import io.github.talvezo.tv2.mobile.unknown.presentation.BaseActivity
import io.github.talvezo.tv2.mobile.unknown.presentation.BaseFragment

class SecurityActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.title_activity_security)
        // The fragment is added only on first creation, because after recreation the fragment
        // manager restores the existing fragment and a second replace would discard its state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.frame_container, SecurityFragment())
                .commit()
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_container
    }

    companion object {
        fun newIntent(context: Context): Intent {
            return Intent(context, SecurityActivity::class.java)
        }
    }

    class SecurityFragment : BaseFragment() {

        private var _binding: FragmentSecurityBinding? = null

        /**
         * Valid only between onCreateView and onDestroyView; reading it outside that window throws
         * because _binding is null.
         */
        private val binding get() = _binding!!

        private val viewModel by viewModels<SecurityViewModel>{ SecurityViewModel.factory }

        override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View? {
            _binding = FragmentSecurityBinding.inflate(inflater, container, false)
            return binding.root
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)

            with(binding) {
                // Pressing Enter in the old PIN field submits on key release; returning false
                // still lets the field handle the key normally.
                oldPinEditText.setOnKeyListener { _, keyCode, event ->
                    if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP) {
                        apply()
                    }
                    false
                }

                okButton.setOnClickListener { apply() }
            }

            // Re-enabling the button undoes the disable done in apply, so the user can correct the
            // input and retry.
            viewModel.errorsData.observe(viewLifecycleOwner) {
                binding.okButton.isEnabled = true
                showError(it)
            }

            viewModel.pinChanged.observe(viewLifecycleOwner) {
                requireActivity().setResult(Activity.RESULT_OK)
                requireActivity().finish()
            }
        }

        override fun onDestroyView() {
            super.onDestroyView()
            // The fragment can outlive its view, so the binding is dropped here to avoid holding
            // destroyed views.
            _binding = null
        }

        /**
         * The new PIN is validated first and any failure returns early, so the old PIN is checked
         * only once the new one passes. For example, " 1234 " trims to "1234" and passes, while
         * "123" marks the new PIN field with an error. Only emptiness and length are checked, not
         * the characters.
         */
        private fun apply() {
            var newPin: String
            var oldPin: String
            try {
                newPin = binding.newPinEditText.text.toString().trim()
                if (TextUtils.isEmpty(newPin)) {
                    throw InvalidValueException()
                }
                if (newPin.length != 4) {
                    throw InvalidValueException()
                }
            } catch (e: InvalidValueException) {
                binding.newPinEditText.error = resources.getString(R.string.error_device_invalid_value)
                return
            }

            try {
                oldPin = binding.oldPinEditText.text.toString().trim()
                if (TextUtils.isEmpty(oldPin)) {
                    throw InvalidValueException()
                }
                if (oldPin.length != 4) {
                    throw InvalidValueException()
                }
            } catch (e: InvalidValueException) {
                binding.oldPinEditText.error = resources.getString(R.string.error_device_invalid_value)
                return
            }

            // Disabled to block repeat submissions until errorsData re-enables it or pinChanged
            // closes the screen.
            binding.okButton.isEnabled = false
            viewModel.changePinCode(newPin, oldPin)
        }
    }
}
