/*
 * Holds one snapshot of a search: the matching channels and programs, the timezone for showing
 * them, and the query that produced them.
 */
package io.github.talvezo.tv2.mobile.features.search.tele.models

import io.github.talvezo.tv2.mobile.models.Channel
import io.github.talvezo.tv2.mobile.models.FoundProgram

data class SearchModel(
    val foundChannelsList: List<Channel>,
    val foundProgramsList: List<FoundProgram>,
    val timezone: String,
    val query: String
)
