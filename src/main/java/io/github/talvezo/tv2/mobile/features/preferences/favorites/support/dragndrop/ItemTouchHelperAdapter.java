/*
 * Receives one drag step from a source position to a target position.
 */
package io.github.talvezo.tv2.mobile.features.preferences.favorites.support.dragndrop;

public interface ItemTouchHelperAdapter {
  /** @param fromPosition original position */
  void onItemMove(int fromPosition, int targetPosition);
}
