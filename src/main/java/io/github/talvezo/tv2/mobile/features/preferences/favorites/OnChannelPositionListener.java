package io.github.talvezo.tv2.mobile.features.preferences.favorites;

import io.github.talvezo.tv2.mobile.models.Channel;

/**
 * Receives a channel and the index it is moving to, from a drag or the D-pad.
 */
public interface OnChannelPositionListener {
  /**
   * Notify item position was changed
   *
   * @param item {@link Channel}
   * @param pos new position
   */
  void onPositionChanged(Channel item, int pos);
}
