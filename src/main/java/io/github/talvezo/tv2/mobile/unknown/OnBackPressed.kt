package io.github.talvezo.tv2.mobile.unknown

/**
 * When false is returned, the back press is left for the caller to handle.
 */
interface OnBackPressed {

    /**
     * Fragment can intercept user BackPressed action
     *
     * @return true iff fragment consumed event
     */
    fun onBackPressed(): Boolean

}
