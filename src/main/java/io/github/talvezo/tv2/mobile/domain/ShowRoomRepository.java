/*
 * Declares the contract for the show-room screen's EPG data. Days are split into common and
 * playback streams, and the timeline and EPG status are requested per WorkflowDestination. Each
 * obtain method returns void, so results are only visible through the Observables. Search mode and
 * the update flag are set through notify methods and read back through streams, while the restart
 * flag is a plain boolean.
 */
package io.github.talvezo.tv2.mobile.domain;

import io.github.talvezo.tv2.mobile.models.Channel;
import io.github.talvezo.tv2.mobile.models.Program;
import io.github.talvezo.tv2.mobile.models.WorkflowDestination;
import io.github.talvezo.tv2.mobile.unknown.Optional;
import io.reactivex.Observable;

import java.util.List;

public interface ShowRoomRepository {

    /**
     * ================== data scope ==================
     **/

    Observable<Boolean> isSearchMode();

    Observable<Optional<List<Program>>> timeline(WorkflowDestination destination);

    Observable<Optional<List<Long>>> commonDaysStream();

    Observable<Optional<List<Long>>> playbackDaysStream();

    Observable<Integer> statusEpg(WorkflowDestination destination);

    Observable<Boolean> needUpdate();

    /**
     * Unlike the other flags, this is read synchronously rather than observed; notifyRestart below
     * takes the value to set.
     */
    boolean needRestart();


    /**
     * ================== logic scope ==================
     **/

    void notifyRestart(boolean restart);

    void notifyNeedUpdate();

    void obtainDays(WorkflowDestination destination);

    void obtainEPG(WorkflowDestination destination, Channel channel, Long day);

    void notifySearchMode(boolean status);

    void clearEpg(WorkflowDestination destination);

}
