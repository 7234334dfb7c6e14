package io.github.talvezo.tv2.mobile.unknown.mvp;

/**
 * Interface that needs to have all Presenters
 */
public interface MagicPresenter<T> {

    /**
     * Called when view is attached and ready
     *
     * @param v the the {@link io.github.talvezo.tv2.mobile.unknown.mvp.MagicView} instance
     */
    void onAttachView(T v);

    /**
     * Initialize the observers that presenter will use
     */
    void subscribe();

    /**
     * Called when exit from screen
     *
     * @param superStatus
     */
    void unsubscribe(boolean superStatus);
}
