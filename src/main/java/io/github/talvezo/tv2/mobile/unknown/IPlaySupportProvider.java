/*
 * Deprecated contract with two methods: init receives a StreamInfo, and prepare takes no
 * arguments.
 */
package io.github.talvezo.tv2.mobile.unknown;

import io.github.talvezo.tv2.mobile.models.StreamInfo;

@Deprecated
public interface IPlaySupportProvider {

    void init(StreamInfo info);

    void prepare();

}
