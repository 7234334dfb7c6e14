package io.github.talvezo.tv2.mobile.unknown;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import io.github.talvezo.tv2.mobile.models.Group;

import java.util.ArrayList;
import java.util.List;

/**
 * Select group from list by priority.
 */
public class PriorityGroup {
    private final List<Group> mGroups;
    private final List<Integer> mPriorityIds;

    public static final int NONE = -1;
    /**
     * Constructor.
     *
     * @param groups list of {@link Group}
     * @param priorityIds ordered list of priority group identifiers
     */
    public PriorityGroup(List<Group> groups, Integer... priorityIds) {
        // The list is kept by reference, so getPriorityGroup sees its contents at call time.
        mGroups = groups;
        // NONE ids are dropped, e.g. (NONE, 5) keeps [5]. If nothing remains, mPriorityIds is null
        // and only the fallbacks below apply.
        if (priorityIds.length > 0) {
            List<Integer> ids = new ArrayList<>(priorityIds.length);
            for (Integer id : priorityIds) {
                if (NONE != id) {
                    ids.add(id);
                }
            }
            mPriorityIds = !ids.isEmpty() ? ids : null;
        } else {
            mPriorityIds = null;
        }
    }

    /**
     * Returns fallback channel group regarding on channel group identifiers.
     *
     * Priority list
     * regarding on {@link #mPriorityIds} > group 100 if not empty, otherwise the next non-empty group after it > first group
     *
     * @return most relevant {@link Group}
     */
    @CheckResult
    @NonNull
    public Group getPriorityGroup() {
        Group priority = null;

        // The first id in priority order that matches a group wins. Ids with no matching group are
        // skipped.
        if (mPriorityIds != null) {
            for (int groupId : mPriorityIds) {
                if (priority != null) break;
                for (Group group : mGroups) {
                    if (groupId == group.getId()) {
                        priority = group;
                        break;
                    }
                }
            }
        }

        // Group 100 wins if it has members. If it is empty, the first non-empty group after it in
        // list order is taken. Groups before it are never picked here.
        if (priority == null) {
            final int defaultGroup = 100;
            boolean skipNext = false;
            for (Group group : mGroups) {
                if (defaultGroup == group.getId()) {
                    if (group.getSize() <= 0) {
                        skipNext = true;
                    } else {
                        priority = group;
                        break;
                    }
                } else if (skipNext && group.getSize() > 0) {
                    priority = group;
                    break;
                }
            }
        }
        // get(0) throws on an empty list, so at least one group is required.
        return priority != null? priority : mGroups.get(0);
    }

}
