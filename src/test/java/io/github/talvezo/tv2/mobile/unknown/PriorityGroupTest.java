/*
 * Checks how PriorityGroup picks the group opened first, from a list of groups and up to two
 * preferred ids, falling back by id 100 and by each group's third constructor argument.
 */
package io.github.talvezo.tv2.mobile.unknown;

import static org.junit.Assert.assertEquals;

import java.util.List;

import io.github.talvezo.tv2.mobile.models.Group;

import org.junit.Test;

/** The group that the phone's start and the TV's navigation open first. */
public class PriorityGroupTest {

    private static final Group NEWS = new Group(1, "News", 2);
    private static final Group FAVOURITES = new Group(100, "Favourites", 2);
    /**
     * Shares id 100 with FAVOURITES, but its third argument is zero, as it is for EMPTY.
     */
    private static final Group NO_FAVOURITES = new Group(100, "Favourites", 0);
    private static final Group FILMS = new Group(2, "Films", 3);
    private static final Group EMPTY = new Group(4, "Empty", 0);

    @Test
    public void asksTheGivenIdsInTurnSkippingNoneAndUnknownOnes() {
        List<Group> groups = List.of(NEWS, FAVOURITES, FILMS);
        // Id 2 is asked before id 1, so FILMS wins even though NEWS also matches.
        assertEquals(FILMS, new PriorityGroup(groups, 2, 1).getPriorityGroup());
        assertEquals(NEWS, new PriorityGroup(groups, PriorityGroup.NONE, 1).getPriorityGroup());
        // Id 42 matches no group, so the next id, 1, gives NEWS.
        assertEquals(NEWS, new PriorityGroup(groups, 42, 1).getPriorityGroup());
    }

    @Test
    public void otherwiseFavouritesIfItHasChannelsElseTheNextGroupWithChannelsElseTheFirst() {
        assertEquals(FAVOURITES, new PriorityGroup(List.of(NEWS, FAVOURITES, FILMS), 42, PriorityGroup.NONE).getPriorityGroup());
        // Both NO_FAVOURITES and EMPTY have zero, so the pick moves on to FILMS.
        assertEquals(FILMS, new PriorityGroup(List.of(NEWS, NO_FAVOURITES, EMPTY, FILMS)).getPriorityGroup());
        assertEquals(NEWS, new PriorityGroup(List.of(NEWS, NO_FAVOURITES, EMPTY)).getPriorityGroup());
        // With no group of id 100 in the list, the first group is taken.
        assertEquals(NEWS, new PriorityGroup(List.of(NEWS, FILMS)).getPriorityGroup());
    }
}
