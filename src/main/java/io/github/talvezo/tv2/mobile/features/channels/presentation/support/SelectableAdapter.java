/*
 * ChannelsAdapter moves its marker and treats the flag as a focus request.
 */
package io.github.talvezo.tv2.mobile.features.channels.presentation.support;

public interface SelectableAdapter {

    void setSelection(int position, boolean performClick);

}
