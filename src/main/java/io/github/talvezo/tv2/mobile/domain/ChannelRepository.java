/*
 * Declares the contract for loading channel groups and playlists, for searching channels and
 * programs, and for clearing channel lists. Each operation is keyed by a group id, group key or
 * WorkflowDestination. Loading flags, channel lists and search results are exposed as RxJava
 * Observables, and the channel lists are wrapped in an Optional. Most operations return void, so
 * their outcome can only be read back through these streams.
 */
package io.github.talvezo.tv2.mobile.domain;

import io.github.talvezo.tv2.mobile.models.Channel;
import io.github.talvezo.tv2.mobile.models.FoundProgram;
import io.github.talvezo.tv2.mobile.models.Group;
import io.github.talvezo.tv2.mobile.models.WorkflowDestination;
import io.github.talvezo.tv2.mobile.unknown.Optional;
import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.List;

public interface ChannelRepository {

    /* loading indicators */
    Observable<Boolean> commonChannelsLoadingStream();

    Observable<Boolean> playbackChannelsLoadingStream();

    /* channel collections */
    Observable<Optional<List<Channel>>> commonChannelsStream();

    Observable<Optional<List<Channel>>> playbackChannelsStream();


    Observable<List<FoundProgram>> foundPrograms();

    Observable<List<Channel>> foundChannels();

    /**
     * ================== logic scope ==================
     **/

    void obtainGroups(String contentUrl, WorkflowDestination destination);

    /**
     * This is the only operation here that returns a Completable, so a caller can wait for it to
     * finish or fail rather than watch a stream.
     */
    Completable obtainPlaylist(int groupId);

    void findChannels(String groupKey);

    void findProgram(String groupKey, boolean useTitle, boolean useDescription, boolean useGenre);


    void setCommonGroups(List<Group> groups);

    void setActiveGroup(int groupId, WorkflowDestination destination);

    void clearChannels(WorkflowDestination destination);

}
