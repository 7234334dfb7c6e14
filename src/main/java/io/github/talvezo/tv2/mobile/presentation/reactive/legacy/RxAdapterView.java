package io.github.talvezo.tv2.mobile.presentation.reactive.legacy;

import android.view.View;
import android.widget.AdapterView;

import io.reactivex.Observable;
import io.reactivex.android.MainThreadDisposable;

public final class RxAdapterView {

    private RxAdapterView() {
        throw new IllegalStateException();
    }

    /**
     * Emits the selected position: the current one on subscribe, then each selection
     * ({@link AdapterView#INVALID_POSITION} when nothing is selected). The view's
     * OnItemSelectedListener is taken while subscribed and cleared on dispose.
     */
    public static Observable<Integer> itemSelections(AdapterView<?> view) {
        return Observable.create(emitter -> {
            view.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                    emitter.onNext(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    emitter.onNext(AdapterView.INVALID_POSITION);
                }
            });
            emitter.setDisposable(new MainThreadDisposable() {
                @Override
                protected void onDispose() {
                    view.setOnItemSelectedListener(null);
                }
            });
            emitter.onNext(view.getSelectedItemPosition());
        });
    }
}
