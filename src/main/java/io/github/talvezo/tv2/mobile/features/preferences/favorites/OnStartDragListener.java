package io.github.talvezo.tv2.mobile.features.preferences.favorites;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Called when a row's drag handle is touched, to start dragging that row.
 */
public interface OnStartDragListener {
  /** Start Drag 'n' Drop function */
  void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
