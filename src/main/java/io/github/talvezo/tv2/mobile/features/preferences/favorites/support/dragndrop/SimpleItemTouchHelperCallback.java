/*
 * Configures ItemTouchHelper for reordering only. Each drag step is forwarded to the given
 * ItemTouchHelperAdapter. Rows, which must implement ItemTouchHelperViewHolder, are told when a
 * drag starts and when their view is cleared. Swiping is disabled.
 */
package io.github.talvezo.tv2.mobile.features.preferences.favorites.support.dragndrop;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

  private final ItemTouchHelperAdapter mAdapter;

  /** @param adapter {@link ItemTouchHelperAdapter} */
  public SimpleItemTouchHelperCallback(ItemTouchHelperAdapter adapter) {
    mAdapter = adapter;
  }

  @Override
  public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
    // Up and down are the drag directions; start and end are swipe directions, which have no
    // effect because isItemViewSwipeEnabled returns false.
    return makeMovementFlags(
        ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.START | ItemTouchHelper.END);
  }

  @Override
  public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {

    mAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
    // Returning true tells ItemTouchHelper the move has been applied, so dragging continues from
    // the new position.
    return true;
  }

  @Override
  public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    /* NON SWIPE METHOD !*/
  }

  @Override
  public boolean isLongPressDragEnabled() {
    // A long press anywhere on a row also starts a drag, alongside drags started from the marker
    // icon.
    return true;
  }

  @Override
  public boolean isItemViewSwipeEnabled() {
    return false;
  }

  @Override
  public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
    // When the state returns to idle the holder can be null, so only active states are
    // highlighted; the reset happens in clearView instead.
    if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
      // The cast requires every row holder to implement ItemTouchHelperViewHolder; any other
      // holder throws ClassCastException.
      ItemTouchHelperViewHolder itemViewHolder = (ItemTouchHelperViewHolder) viewHolder;
      itemViewHolder.onItemSelected();
    }

    super.onSelectedChanged(viewHolder, actionState);
  }

  @Override
  public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
    super.clearView(recyclerView, viewHolder);

    ItemTouchHelperViewHolder itemViewHolder = (ItemTouchHelperViewHolder) viewHolder;
    itemViewHolder.onItemClear();
  }
}
