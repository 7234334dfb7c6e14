/*
 * Base Leanback Presenter that narrows the untyped holder callbacks to a card view type V and an
 * item type E. Subclasses create the card in onCreateView and bind items in onBindViewHolder,
 * while the final overrides do the casting. Unbinding is optional.
 */
package io.github.talvezo.tv2.mobile.unknown.presentation;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.Presenter;

public abstract class AbstractCardPresenter<V extends View, E> extends Presenter {
    private final Context mContext;

    protected AbstractCardPresenter(Context context) {
        mContext = context;
    }

    protected Context getContext() {
        return mContext;
    }

    @Override
    public final ViewHolder onCreateViewHolder(final ViewGroup parent) {
        // The parent is not passed on; the card is created without it.
        final V card = onCreateView();
        return new ViewHolder(card);
    }

    @Override
    public final void onBindViewHolder(final ViewHolder viewHolder, final Object item) {
        // The casts are unchecked, so items and views must match the types this presenter was
        // declared with.
        onBindViewHolder((E) item, (V) viewHolder.view);
    }

    @Override
    public final void onUnbindViewHolder(final ViewHolder viewHolder) {
        onUnbindViewHolder((V) viewHolder.view);
    }

    protected abstract V onCreateView();

    protected abstract void onBindViewHolder(E item, V view);

    protected void onUnbindViewHolder(V view) { }

}
