package io.github.talvezo.tv2.mobile.presentation.reactive.legacy;

import android.widget.CompoundButton;

import io.reactivex.Observable;
import io.reactivex.android.MainThreadDisposable;

public final class RxCompoundButton {

    private RxCompoundButton() {
        throw new IllegalStateException();
    }

    /**
     * Emits the checked state: the current one on subscribe, then each change. The view's
     * OnCheckedChangeListener is taken while subscribed and cleared on dispose.
     */
    public static Observable<Boolean> checkedChanges(CompoundButton view) {
        return Observable.create(emitter -> {
            view.setOnCheckedChangeListener((buttonView, isChecked) -> emitter.onNext(isChecked));
            emitter.setDisposable(new MainThreadDisposable() {
                @Override
                protected void onDispose() {
                    view.setOnCheckedChangeListener(null);
                }
            });
            emitter.onNext(view.isChecked());
        });
    }
}
