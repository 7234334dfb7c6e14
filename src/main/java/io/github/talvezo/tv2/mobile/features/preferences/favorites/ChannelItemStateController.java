package io.github.talvezo.tv2.mobile.features.preferences.favorites;

/**
 * Keeps the position of the row in D-pad move mode; -1 when no row is in it.
 */
public class ChannelItemStateController {

  private int mSelectedPosition = -1;

  public int getSelectedPosition() {
    return mSelectedPosition;
  }

  public void setSelectedPosition(int selectedPosition) {
    mSelectedPosition = selectedPosition;
  }
}
