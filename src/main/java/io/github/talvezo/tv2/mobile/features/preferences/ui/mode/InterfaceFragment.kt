/*
 * Shows an OK and a Cancel button and ends its host activity with a result built from the two
 * strings in its arguments. OK sets RESULT_OK with the positive string, while Cancel and the back
 * key set RESULT_CANCELED with the negative string, always under InterfaceActivity.RESULT_KEY. For
 * example, newInstance("on", "off") followed by Cancel returns "off".
 */
package io.github.talvezo.tv2.mobile.features.preferences.ui.mode

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import io.github.talvezo.tv2.mobile.databinding.FragmentInterfaceBinding
import io.github.talvezo.tv2.mobile.features.showroom.presentation.viewholder.OnPressListener
import io.github.talvezo.tv2.mobile.unknown.presentation.BaseFragment
import io.github.talvezo.tv2.mobile.utils.requiredString
import io.github.talvezo.tv2.mobile.utils.setOnSafeClickListener

class InterfaceFragment : BaseFragment() {

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered with this fragment as its lifecycle owner, so it stops intercepting back
        // presses once the fragment is destroyed. While active, it replaces the default back
        // behavior and returns the negative value instead of finishing without a result.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                sendResult(Activity.RESULT_CANCELED, NEGATIVE_VALUE)
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentInterfaceBinding.inflate(inflater)
        // OK reacts both to key events through OnPressListener and to clicks, and both routes send
        // the same result.
        binding.okButton.setOnKeyListener(OnPressListener { sendResult(Activity.RESULT_OK, POSITIVE_VALUE) })
        binding.okButton.setOnSafeClickListener { sendResult(Activity.RESULT_OK, POSITIVE_VALUE) }
        binding.cancelButton.setOnSafeClickListener { sendResult(Activity.RESULT_CANCELED, NEGATIVE_VALUE) }
        binding.okButton.requestFocus()
        return binding.root
    }

    /**
     * Sets the result before finish so the caller receives it, and valueKey picks which argument
     * string is returned.
     */
    private fun sendResult(resultCode: Int, valueKey: String) {
        requireActivity().setResult(resultCode, Intent().apply {
            putExtra(InterfaceActivity.RESULT_KEY, arguments.requiredString(valueKey))
        })
        requireActivity().finish()
    }

    companion object {

        private const val POSITIVE_VALUE = "POSITIVE_VALUE"
        private const val NEGATIVE_VALUE = "NEGATIVE_VALUE"

        fun newInstance(positiveValue: String, negativeValue: String): InterfaceFragment {
            return InterfaceFragment().apply {
                arguments = bundleOf(
                        POSITIVE_VALUE to positiveValue,
                        NEGATIVE_VALUE to negativeValue
                )
            }
        }
    }

}
