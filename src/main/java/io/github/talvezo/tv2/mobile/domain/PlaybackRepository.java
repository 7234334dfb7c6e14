/*
 * Declares the contract for playback state: the current stream, the play position, live status,
 * and stepping through a list of programs set by initSeekingPrograms. The stream info, the playing
 * program and a timer are exposed as Observables, and release ends the session.
 */
package io.github.talvezo.tv2.mobile.domain;

import io.github.talvezo.tv2.mobile.models.Program;
import io.github.talvezo.tv2.mobile.models.StreamInfo;
import io.github.talvezo.tv2.mobile.unknown.Optional;
import io.reactivex.Observable;

import java.util.List;

public interface PlaybackRepository {


    void setLockPosition(boolean lock);

    boolean isLive();

    void setStreamInfo(StreamInfo info);

    void updateCurrentTime(int millis);

    int playTime();


    void initSeekingPrograms(List<Program> programs);

    void releaseSeekingProgram();

    /**
     * Both stepping methods declare a checked Exception, so every caller must catch it or declare
     * it.
     */
    Program getPreviousProgram() throws Exception;

    Program getNextProgram() throws Exception;

    Program seekingProgram();


    Observable<Optional<StreamInfo>> streamInfo();

    Observable<Optional<Program>> playingProgram();

    Observable<Integer> programTimer();


    void release();
}
