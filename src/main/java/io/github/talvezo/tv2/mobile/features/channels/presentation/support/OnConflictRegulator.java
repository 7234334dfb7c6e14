/*
 * Callback that ChannelsAdapter.setItems calls when its selection no longer matches new items.
 */
package io.github.talvezo.tv2.mobile.features.channels.presentation.support;

public interface OnConflictRegulator {

    void onSelectItemConflict(SelectableAdapter adapter);

}
