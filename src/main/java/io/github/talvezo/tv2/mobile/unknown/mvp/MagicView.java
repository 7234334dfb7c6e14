package io.github.talvezo.tv2.mobile.unknown.mvp;

/**
 * Interface that needs to have all Views
 */
public interface MagicView {

    /**
     * Called when has error
     *
     * @param exception to show
     */
    void onError(Throwable exception);
}
