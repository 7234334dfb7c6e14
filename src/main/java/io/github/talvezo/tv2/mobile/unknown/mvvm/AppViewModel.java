/*
 * Base ViewModel that gathers Rx subscriptions in one CompositeDisposable and disposes all of them
 * when the ViewModel is cleared.
 */
package io.github.talvezo.tv2.mobile.unknown.mvvm;

import androidx.lifecycle.ViewModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class AppViewModel extends ViewModel {
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public AppViewModel() { }

    /**
     * Return the composite disposable holding the Rx subscriptions of this ViewModel
     *
     * @return CompositeDisposable for current ViewModel
     */
    public final CompositeDisposable getRxCompositeDisposable() {
        return mCompositeDisposable;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Once disposed, the container disposes anything later added to it right away.
        mCompositeDisposable.dispose();
    }

    protected void deleteDisposable(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            // CompositeDisposable.remove also disposes what it removes; null or already disposed
            // entries are skipped.
            mCompositeDisposable.remove(disposable);
        }
    }
}
