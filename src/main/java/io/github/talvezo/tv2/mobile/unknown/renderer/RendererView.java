package io.github.talvezo.tv2.mobile.unknown.renderer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Represents a View type in the RecyclerView.
 *
 * @param <M> {@link RendererModel} type
 * @param <VH> {@link RecyclerView.ViewHolder} type
 */
public abstract class RendererView<M extends RendererModel, VH extends RecyclerView.ViewHolder> {

    /**
     * The view type doubles as the layout resource id. It must be a valid layout and unique among
     * the renderers of one adapter.
     */
    private final int mViewType;

    /**
     * Creates a new RendererView.
     * @param viewType value of {@link RecyclerView.Adapter#getItemViewType(int)}, used as the layout id.
     */
    public RendererView(final int viewType) {
        this.mViewType = viewType;
    }

    /**
     * The type of this RendererView.
     * @return the id used to assign the type.
     */
    public int getType() {
        return mViewType;
    }

    /**
     * Inflates the layout whose id is the view type.
     */
    protected View inflate(final ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds item views itself; a view that already
        // has a parent cannot be added.
        return LayoutInflater.from(parent.getContext())
                .inflate(getType(), parent, false);
    }

    /**
     * Links model and view holder, it means set all values of the model to related views.
     * @param model {@link RendererModel} holder of values
     * @param viewHolder {@link RecyclerView.ViewHolder} holder of views
     * @param position of value in a list.
     */
    public abstract void bindView(M model, VH viewHolder, int position);

    /**
     * Links model and view holder, it means set all values of the model to related views.
     * @param model {@link RendererModel} holder of values
     * @param viewHolder {@link RecyclerView.ViewHolder} holder of views
     * @param position of value in a list.
     * @param payloads should be checked before usage
     */
    public void bindView(M model, VH viewHolder, int position, List payloads) {
        // override me for payloads partial update
    }

    /**
     * Constructs the view holder.
     * @param parent is a root ViewGroup, need only for inflate view.
     * @return view holder for this getType.
     */
    public abstract VH createViewHolder(ViewGroup parent);
}
