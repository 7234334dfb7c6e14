package io.github.talvezo.tv2.mobile.unknown.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * Routes a ListView's item clicks to the adapter's selection and to an optional listener.
 */
public class ListHelper<T> {

    private final ListView mListView;
    private final CoreAdapter<T> mCoreAdapter;
    private final OnClickListener<T> mListHelperOnClickListener;

    /**
     * Initialization of required parameters
     *
     * @param adapter           the adapter to ListView
     * @param listView          a ListView instance for setting OnItemClickListener.
     * @param onClickListener   a click listener for list entry
     */
    public ListHelper(final CoreAdapter<T> adapter, final ListView listView,
            final OnClickListener<T> onClickListener) {
        mCoreAdapter = adapter;
        mListView = listView;
        mListHelperOnClickListener = onClickListener;

        init();
    }

    /**
     * Holder for view
     *
     * @param v
     * @param id
     * @param <T>
     * @return {@link View} instance or null
     */
    public static <T extends View> T get(View v, int id) {
        // The view's tag is used as the child-lookup cache. Any other tag object on the same view
        // breaks this cast.
        SparseArray<View> viewHolder = (SparseArray<View>)v.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<>();
            v.setTag(viewHolder);
        }

        View childView = viewHolder.get(id);
        // A failed lookup is stored as null, so it is searched again on the next call.
        if (childView == null) {
            childView = v.findViewById(id);
            viewHolder.put(id, childView);
        }

        // Unchecked cast: a wrong T at the call site fails with ClassCastException in the caller.
        return (T)childView;
    }

    private void init() {
        mListView.setOnItemClickListener(mOnItemClickListener);
    }

    /**
     * The click listener for ListView
     */
    private final AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
            // Selection runs before the listener, so the listener sees the updated selection.
            // Non-selectable adapters always report false.
            boolean changed = false;
            if (mCoreAdapter instanceof ISelectableAdapter) {
                changed = ((ISelectableAdapter)mCoreAdapter).select(position);
            }

            if (mListHelperOnClickListener != null) {
                mListHelperOnClickListener.onClick(mCoreAdapter.getItem(position), changed);
            }
        }
    };


    /**
     * Click listener
     */
    public interface OnClickListener<T> {
        /**
         * Click on list's entry
         *
         * @param entry   the clicked entry of list
         * @param changed Updating of selected position
         */
        void onClick(T entry, boolean changed);
    }

}
