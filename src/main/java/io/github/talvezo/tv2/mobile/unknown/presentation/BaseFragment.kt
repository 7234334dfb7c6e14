/*
 * Base fragment that resolves dependencies on attach, releases them once the fragment is leaving
 * for good, and shows errors as one colored toast at a time. ExceptionWrapper.wrap sends a
 * BaseException to UI.errorMessage for its code and any other throwable to its message, and both
 * paths end in showToast.
 */
package io.github.talvezo.tv2.mobile.unknown.presentation

import android.content.Context
import androidx.fragment.app.Fragment
import io.github.talvezo.tv2.mobile.unknown.BaseException
import io.github.talvezo.tv2.mobile.unknown.ExceptionWrapper
import io.github.talvezo.tv2.mobile.unknown.StringUtils
import io.github.talvezo.tv2.mobile.unknown.UI
import io.github.talvezo.tv2.mobile.widgets.ColorToast

open class BaseFragment : Fragment() {

  private var toast: ColorToast? = null

  override fun onAttach(context: Context) {
    // Subclasses get their dependencies before super.onAttach runs.
    resolveDependencies(context)
    super.onAttach(context)
  }

  override fun onPause() {
    super.onPause()
    toast?.cancel()
  }

  override fun onStop() {
    super.onStop()
    // Release happens only when the fragment is removed or its activity finishes, not on an
    // ordinary stop.
    if (isRemoving || requireActivity().isFinishing) {
      toast = null
      releaseDependencies()
    }
  }

  protected open fun resolveDependencies(context: Context) {}
  protected open fun releaseDependencies() {}

  protected open fun showError(throwable: Throwable) {
    ExceptionWrapper.wrap(throwable, { baseException: BaseException ->
      showToast(
        UI.errorMessage(
          requireContext(),
          baseException.code
        )
      )
    }) { throwable1: Throwable -> showToast(StringUtils.nonNull(throwable1.message)) }
  }

  private fun showToast(message: String) {
    // The earlier toast is cancelled first, so an empty message just clears it.
    toast?.cancel()
    if (message.isNotEmpty()) {
      toast = ColorToast.makeText(requireContext(), message, 0, 0)
      toast?.show()
    }
  }
}
