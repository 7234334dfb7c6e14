package io.github.talvezo.tv2.mobile.unknown.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import io.github.talvezo.tv2.mobile.unknown.Preconditions;

import java.util.List;

/**
 * Base ListView adapter over a replaceable list. The default getView only hands back convertView,
 * so subclasses override it to build their rows.
 */
public abstract class CoreAdapter<E> extends BaseAdapter {

    public static final int NO_POSITION = -1;

    private final Context mContext;
    private final LayoutInflater mInflater;

    private List<E> mItems;

    protected CoreAdapter(Context context) {
        mContext = Preconditions.checkNotNull(context);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final int getCount() {
        // A list that was never set counts as empty, so the adapter can be attached before the
        // first rewrite.
        return mItems != null ? mItems.size() : 0;
    }

    @Override
    public final E getItem(final int position) {
        // This throws if no list is set yet. ListView only asks for positions below getCount,
        // which is zero in that state.
        return mItems.get(position);
    }

    @Override
    public final long getItemId(final int position) {
        // The position doubles as the id, so an id follows the slot and not the item across
        // rewrites.
        return position;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        return convertView;
    }

    public final List<E> getItems() {
        return mItems;
    }

    /**
     * Return the {@link android.view.LayoutInflater}
     *
     * @return {@link android.view.LayoutInflater}
     */
    protected LayoutInflater getInflater() {
        return mInflater;
    }

    /**
     * Return the {@link Context}
     *
     * @return current {@link Context}
     */
    protected Context getContext() {
        return mContext;
    }

    /**
     * Set new items to adapter and notify data set changed
     *
     * @param items the items of list adapter
     * @see #rewrite(java.util.List, boolean)
     */
    public void rewrite(List<E> items) {
        mItems = items;
        notifyDataSetChanged();
    }

    /**
     * Set new items to adapter and notify data set changed if it needed (notifyDataSetChanged)
     *
     * @param items  the items of list adapter
     * @param notify true if you need to do notifyDataSetChanged
     */
    public void rewrite(List<E> items, boolean notify) {
        // With notify false, nothing tells the view about the new list until notifyDataSetChanged
        // is called.
        mItems = items;

        if (notify) {
            notifyDataSetChanged();
        }
    }
}
