/*
 * Base leanback guided-step fragment that resolves dependencies with the application context and
 * releases them when removed or when its activity finishes. It implements TextOutputProvider by
 * forwarding toasts and warnings to the host activity. showError maps a BaseException code through
 * UI.errorMessage and any other throwable to its message, then shows it as a toast.
 */
package io.github.talvezo.tv2.mobile.unknown.presentation

import android.content.Context
import androidx.leanback.app.GuidedStepSupportFragment
import io.github.talvezo.tv2.mobile.unknown.BaseException
import io.github.talvezo.tv2.mobile.unknown.ExceptionWrapper
import io.github.talvezo.tv2.mobile.unknown.StringUtils
import io.github.talvezo.tv2.mobile.unknown.TextOutputProvider
import io.github.talvezo.tv2.mobile.unknown.UI

open class BaseGuidedStepFragment : GuidedStepSupportFragment(), TextOutputProvider {

  override fun onAttach(context: Context) {
    super.onAttach(context)
    val applicationContext = context.applicationContext
    resolveDependencies(applicationContext)
  }

  override fun onStop() {
    super.onStop()
    if (isRemoving || requireActivity().isFinishing) {
      releaseDependencies()
    }
  }

  override fun showToast(message: CharSequence) {
    // Must be called only while the fragment is added; otherwise it throws IllegalStateException.
    if (!isAdded) throw IllegalStateException("Fragment not attached to activity")
    teleActivity.showToast(message)
  }

  override fun showToast(resId: Int) {
    showToast(getString(resId))
  }

  override fun showWarning(code: Int) {
    if (!isAdded) throw IllegalStateException("Fragment not attached to activity")
    teleActivity.showWarning(code)
  }

  protected open fun resolveDependencies(context: Context) {}

  protected open fun releaseDependencies() {}

  /**
   * The cast throws ClassCastException if the host is not a BaseTeleActivity.
   */
  protected val teleActivity get() = requireActivity() as BaseTeleActivity

  fun showError(throwable: Throwable) {
    ExceptionWrapper.wrap(throwable, { baseException: BaseException ->
      showToast(
        UI.errorMessage(
          requireContext(),
          baseException.code
        )
      )
    }) { throwable1: Throwable -> showToast(StringUtils.nonNull(throwable1.message)) }
  }
}
