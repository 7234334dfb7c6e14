/*
 * Declares the three roles of the channel list screen. The View renders the list, the selection
 * and the progress; the Presenter receives lifecycle and user events; the Interactor exposes
 * loading and channel streams and carries out repository actions.
 */
package io.github.talvezo.tv2.mobile.features.channels.presentation;

import io.github.talvezo.tv2.mobile.models.Channel;
import io.github.talvezo.tv2.mobile.unknown.Optional;
import io.reactivex.Observable;

import java.util.List;

public interface ChannelsContract {
  interface View {
    void showChannels(final List<Channel> items);

    void showNoChannels();

    void selectChannel(int position);

    void selectChannel(int position, boolean fromUser);

    void showProgress();

    void hideProgress();

    boolean needShowEPGEveryTime();
  }

  interface Presenter {

    void begin();

    /**
     * ChannelsFragment passes true when its activity is finishing or the fragment is being
     * removed.
     */
    void end(boolean finishing);

    void onItemClick(Channel item, boolean fromUser);

    void onToggleFavorite(Channel item);

    void refresh();
  }

  interface Interactor {

    void release();

    void clearEpg();

    void obtainDays();

    void setFavoriteState(int channelId, boolean selected);

    void refreshChannels();

    Observable<Boolean> loadingStream();

    Observable<Optional<List<Channel>>> channelsStream();
  }
}
