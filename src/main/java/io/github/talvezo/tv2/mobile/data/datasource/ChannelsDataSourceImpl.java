/*
 * Keeps a per-group cache of channel lists, each with the Format.time() value of its last fetch. A
 * fresh, non-empty cached list is returned directly. Otherwise the list is fetched from the
 * repository on the IO scheduler, stored with a new timestamp and emitted through a subject. An
 * empty-group error is cached as an empty list, and any other error is reported and passed on.
 */
package io.github.talvezo.tv2.mobile.data.datasource;

import io.github.talvezo.tv2.mobile.core.utils.Format;
import io.github.talvezo.tv2.mobile.domain.ErrorRepository;
import io.github.talvezo.tv2.mobile.domain.Repository;
import io.github.talvezo.tv2.mobile.models.Channel;
import io.github.talvezo.tv2.mobile.unknown.BaseException;
import io.github.talvezo.tv2.mobile.unknown.CollectionUtils;
import io.github.talvezo.tv2.mobile.unknown.Preconditions;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ChannelsDataSourceImpl implements ChannelsDataSource {

  private final Map<Integer, Long> mChannelsTTL = new ConcurrentHashMap<>();
  private final Map<Integer, List<Channel>> mChannels = new ConcurrentHashMap<>();

  private final Repository mRepository;

  private final ErrorRepository mErrorRepository;

  public ChannelsDataSourceImpl(Repository repository, ErrorRepository errorRepository) {
    mRepository = Preconditions.checkNotNull(repository);
    mErrorRepository = Preconditions.checkNotNull(errorRepository);
  }

  @Override
  public Single<List<Channel>> obtainChannels(int groupId, boolean useCache) {
    // The subject turns the callback subscription below into the returned Single. As a
    // BehaviorSubject it keeps the last list, so a caller that subscribes after the fetch has
    // finished still receives it.
    final BehaviorSubject<List<Channel>> subject = BehaviorSubject.create();

    if (useCache) {
      final List<Channel> cache = mChannels.get(groupId);
      // The cache is considered fresh for 60 seconds
      final boolean isFresh = (mChannelsTTL.containsKey(groupId) ?
          Format.time() - mChannelsTTL.get(groupId) : 60L) < 60L;
      // If a group has no stored timestamp, its age defaults to 60, which fails the < 60 test. A
      // null or empty cached list also falls through to a remote fetch.
      if (!CollectionUtils.isEmpty(cache) && isFresh) {
        return Single.just(cache);
      }
    }

    // The fetch starts as soon as this method is called, not when the returned Single is
    // subscribed.
    obtainRemote(groupId).subscribe(channels -> {
      putTTL(groupId, Format.time());
      mChannels.put(groupId, channels);
      subject.onNext(channels);
    }, e -> {
      // Code 9 is stored as an empty list with a new timestamp. Any other error is reported and
      // passed on to the subject.
      if (e instanceof BaseException && BaseException.API_EMPTY_GROUP == ((BaseException) e).getCode()) {
        final List<Channel> empty = new ArrayList<>();
        putTTL(groupId, Format.time());
        mChannels.put(groupId, empty);
        subject.onNext(empty);
      } else {
        mErrorRepository.handleError("RemoteChannelRepository.obtainChannelsByGroup", e);
        subject.onError(e);
      }
    });

    // The Single emits the first list pushed into the subject, or the error passed to onError.
    return subject.firstElement().toSingle();
  }

  private Single<List<Channel>> obtainRemote(int groupId) {
    return mRepository.obtainChannels(groupId).observeOn(Schedulers.io()).subscribeOn(Schedulers.io());
  }

  private void putTTL(int groupId, long requestTime) {
    mChannelsTTL.put(groupId, requestTime);
  }
}
