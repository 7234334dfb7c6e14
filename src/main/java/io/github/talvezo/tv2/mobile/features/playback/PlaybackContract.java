/*
 * Defines the MVP contract for the playback screen. The presenter takes requests to seek, to step
 * between channels and programs, to load playlists and to restore the live program. The view
 * receives the channel to play, progress, program details, seek messages, a channel-switch
 * countdown and playlist availability.
 */
package io.github.talvezo.tv2.mobile.features.playback;

import io.github.talvezo.tv2.mobile.models.Channel;
import io.github.talvezo.tv2.mobile.models.Program;
import io.github.talvezo.tv2.mobile.unknown.mvp.MagicPresenter;
import io.github.talvezo.tv2.mobile.unknown.mvp.MagicView;

import java.util.List;

public interface PlaybackContract {

    interface Presenter extends MagicPresenter<View> {

        void initSeekingPrograms(List<Program> programs);

        void seek(int position);

        void playPreviousChannel();
        void playNextChannel();

        void obtainChannels(int playlist);

        /**
         * These return true when a neighbouring program was found and sent to the view, and false
         * after the error has gone to the view.
         */
        boolean getPreviousProgram();
        boolean getNextProgram();

        boolean isSeekingAllowed(int position);
        void onSeekChanged(int position);

        void restoreProgram();
    }

    interface View extends MagicView {

        void playChannel(Channel channel);

        /**
         * The seekable flag tells the view whether the progress bar may be dragged for the current
         * program.
         */
        void updateProgress(Integer time, boolean seekable);
        void updateProgram(Program program);
        void updateSeekingProgram(String name, String timezone, int start, int end, int position);

        void onMessageChanged(String message);
        void showFastChannel(Channel currentChannel, int countdown);

        void onLengthChanged(String timezone, int start, int end);
        void onPlaylistAvailableChanged(boolean available);

    }
}
