/*
 * Logs each reported error through ReportUtils, then pushes it onto one of two streams:
 * authorization errors, or everything else. Both subjects start with a CODE_UNKNOWN placeholder
 * and are reset to it by release. The public observables filter that code out, so subscribers only
 * see real errors.
 */
package io.github.talvezo.tv2.mobile.data.repository;

import io.github.talvezo.tv2.mobile.domain.ErrorRepository;
import io.github.talvezo.tv2.mobile.unknown.BaseException;
import io.github.talvezo.tv2.mobile.utils.ReportUtils;
import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

public class RemoteErrorRepository implements ErrorRepository {

  private final BehaviorSubject<BaseException> mNotSpecifiedError =
      BehaviorSubject.createDefault(new BaseException(BaseException.CODE_UNKNOWN));

  private final BehaviorSubject<BaseException> mAuthError =
      BehaviorSubject.createDefault(new BaseException(BaseException.CODE_UNKNOWN));

  @Override
  public Observable<BaseException> unspecifiedError() {
    // Because the subject replays its latest value, a new subscriber immediately gets the last
    // real error, unless release has replaced it with the placeholder.
    return mNotSpecifiedError.filter(exception -> BaseException.CODE_UNKNOWN != exception.getCode());
  }

  @Override
  public Observable<BaseException> authError() {
    return mAuthError.filter(exception -> exception.getCode() != BaseException.CODE_UNKNOWN);
  }

  @Override
  public void handleError(String source, Throwable throwable) {
    ReportUtils.reportError(source, throwable);

    if (throwable instanceof BaseException) {
      BaseException bex = (BaseException) throwable;
      if (bex.isAuth()) mAuthError.onNext(bex);
      else mNotSpecifiedError.onNext(bex);
    } else mNotSpecifiedError.onNext(new BaseException(throwable.getMessage()));
  }

  @Override
  public void release() {
    mAuthError.onNext(new BaseException(BaseException.CODE_UNKNOWN));
    mNotSpecifiedError.onNext(new BaseException(BaseException.CODE_UNKNOWN));
  }
}
