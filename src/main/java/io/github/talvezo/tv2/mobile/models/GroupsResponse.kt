/*
 * Gson maps the JSON "groups" array into a list of Group.
 */
package io.github.talvezo.tv2.mobile.models

import com.google.gson.annotations.SerializedName

data class GroupsResponse(
        @SerializedName("groups")
        val groups: List<Group>
)
