/*
 * Lets a row react when a drag starts on it and ends.
 */
package io.github.talvezo.tv2.mobile.features.preferences.favorites.support.dragndrop;

public interface ItemTouchHelperViewHolder {
  void onItemSelected();

  void onItemClear();
}
