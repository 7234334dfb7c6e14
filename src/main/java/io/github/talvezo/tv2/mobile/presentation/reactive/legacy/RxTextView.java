/*
 * Turns a TextView's text changes into an RxJava Observable of TextViewAfterTextChangeEvent by
 * adding a ManualTextWatcher for the life of each subscription.
 */
package io.github.talvezo.tv2.mobile.presentation.reactive.legacy;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import io.github.talvezo.tv2.mobile.unknown.ManualTextWatcher;
import io.reactivex.Observable;
import io.reactivex.android.MainThreadDisposable;

public final class RxTextView {

    private RxTextView() {
        throw new IllegalStateException();
    }

    /**
     * Emits an event for the current text on subscribe, then one after each change. The watcher is
     * removed on dispose.
     */
    public static Observable<TextViewAfterTextChangeEvent> afterTextChangeEvents(TextView view) {
        return Observable.create(emitter -> {
            // Each subscriber gets its own watcher, so several subscriptions can watch one view at
            // the same time.
            TextWatcher watcher = new ManualTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    emitter.onNext(new TextViewAfterTextChangeEvent(s));
                }
            };
            view.addTextChangedListener(watcher);
            // MainThreadDisposable runs onDispose on the main thread, so the watcher is removed
            // there even if dispose is called from another thread.
            emitter.setDisposable(new MainThreadDisposable() {
                @Override
                protected void onDispose() {
                    view.removeTextChangedListener(watcher);
                }
            });
            // This first event is sent only after the watcher and the disposable are in place.
            emitter.onNext(new TextViewAfterTextChangeEvent(view.getEditableText()));
        });
    }
}
