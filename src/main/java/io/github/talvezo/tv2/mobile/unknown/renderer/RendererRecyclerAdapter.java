/*
 * Recycler adapter for rows of mixed kinds. Each model's getType picks the view type, and the
 * renderer registered under that type both creates the view holder and binds the model to it. A
 * renderer must be registered before items of its type are shown. setItems copies the new list,
 * computes its difference to the current list with DiffUtil and SimpleDiffCallback, swaps the
 * lists and then dispatches the changes.
 */
package io.github.talvezo.tv2.mobile.unknown.renderer;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter whose rows are drawn by the {@link RendererView} registered for each model's type.
 * setItems updates the rows by the difference to the old list ({@link SimpleDiffCallback}).
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class RendererRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // Keyed by renderer type, which is also the RecyclerView view type.
    private final SparseArray<RendererView> mRenderers = new SparseArray<>();
    private final DiffCallback<RendererModel> mDiffCallback = new SimpleDiffCallback();
    private List<RendererModel> mItems = new ArrayList<>();

    /**
     * A renderer registered under a type that is already taken replaces the earlier one.
     */
    public void registerRenderer(RendererView<?, ?> renderer) {
        mRenderers.put(renderer.getType(), renderer);
    }

    public void registerAllRenderer(RendererView<?, ?>... renderers) {
        for (RendererView<?, ?> renderer : renderers) {
            registerRenderer(renderer);
        }
    }

    public void setItems(List<? extends RendererModel> items) {
        final List<RendererModel> oldItems = mItems;
        // The copy keeps later changes to the caller's list out of the adapter.
        final List<RendererModel> newItems = new ArrayList<>(items);
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldItems.size();
            }

            @Override
            public int getNewListSize() {
                return newItems.size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                return mDiffCallback.areItemsTheSame(oldItems.get(oldItemPosition), newItems.get(newItemPosition));
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                return mDiffCallback.areContentsTheSame(oldItems.get(oldItemPosition), newItems.get(newItemPosition));
            }
        });
        // The list is swapped before dispatch, because the notifications make RecyclerView read
        // mItems at the new positions.
        mItems = newItems;
        result.dispatchUpdatesTo(this);
    }

    @Override
    public int getItemViewType(int position) {
        return mItems.get(position).getType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A type with no registered renderer gives null here and then a NullPointerException.
        return mRenderers.get(viewType).createViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RendererModel model = mItems.get(position);
        // The renderer is found again by the model's type, which matches what getItemViewType
        // returned for this position.
        mRenderers.get(model.getType()).bindView(model, holder, position);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Tells setItems which old and new items are the same row and whether that row changed.
     */
    public abstract static class DiffCallback<T> {

        public abstract boolean areItemsTheSame(T oldItem, T newItem);

        public abstract boolean areContentsTheSame(T oldItem, T newItem);
    }
}
