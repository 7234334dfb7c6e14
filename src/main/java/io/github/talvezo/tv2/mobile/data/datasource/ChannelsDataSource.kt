/*
 * Declares loading one group's channels as an RxJava Single, letting callers choose cache use.
 */
package io.github.talvezo.tv2.mobile.data.datasource

import io.github.talvezo.tv2.mobile.models.Channel
import io.reactivex.Single

interface ChannelsDataSource {
  fun obtainChannels(groupId: Int, useCache: Boolean): Single<List<Channel>>
}
