package us.vallerel.presentation

/**
 * Host side of UpdateRetainFragment.
 */
interface OnUpdateRetainListener {

    fun onProgressVisibilityChanged(isVisible: Boolean)

    /**
     * The download failed or the installer came back without installing.
     */
    fun onUpdateCanceled()
}
