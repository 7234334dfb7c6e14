package io.github.talvezo.tv2.mobile.unknown.adapter;

/**
 * ListHelper calls select on every item click when its adapter implements this.
 */
public interface ISelectableAdapter {

    /**
     * Set selected position for this adapter
     *
     * @param item the position of selected item
     * @return true if a new item has selected
     */
    boolean select(final int item);

    /**
     * Return selected position of this adapter
     *
     * @return selected position
     */
    int getSelectedPosition();
}
