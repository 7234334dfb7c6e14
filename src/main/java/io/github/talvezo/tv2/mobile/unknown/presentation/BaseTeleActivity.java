/*
 * Base activity that takes shared settings, repositories and preferences from the InnerApi feature
 * before the platform onCreate, applies a settings-based font size to the theme, then inflates the
 * layout a subclass supplies. Between onStart and onStop it listens to the error repository's auth
 * and unspecified error streams. Every such subscription goes into one container that onStop
 * clears, so each onStart subscribes again. All messages go through one ColorToast field, so a new
 * message replaces the one on screen. Subclasses hook in through resolveDependencies, run in
 * onCreate, and releaseDependencies, run only when the activity is finishing.
 */
package io.github.talvezo.tv2.mobile.unknown.presentation;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import io.github.talvezo.tv2.mobile.di.FeatureUtils;
import io.github.talvezo.tv2.mobile.di.inner.InnerApi;
import io.github.talvezo.tv2.mobile.domain.ChannelRepository;
import io.github.talvezo.tv2.mobile.domain.ErrorRepository;
import io.github.talvezo.tv2.mobile.domain.ShowRoomRepository;
import io.github.talvezo.tv2.mobile.reactive.RxUtils;
import io.github.talvezo.tv2.mobile.unknown.BaseException;
import io.github.talvezo.tv2.mobile.unknown.ExceptionWrapper;
import io.github.talvezo.tv2.mobile.unknown.Preferences;
import io.github.talvezo.tv2.mobile.unknown.StringUtils;
import io.github.talvezo.tv2.mobile.unknown.TextOutputProvider;
import io.github.talvezo.tv2.mobile.unknown.UI;
import io.github.talvezo.tv2.mobile.unknown.settings.SettingsManager;
import io.github.talvezo.tv2.mobile.unknown.settings.SettingsReader;
import io.github.talvezo.tv2.mobile.utils.ApplicationUtils;
import io.github.talvezo.tv2.mobile.utils.Tools;
import io.github.talvezo.tv2.mobile.widgets.ColorToast;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

import timber.log.Timber;

public abstract class BaseTeleActivity extends FragmentActivity implements TextOutputProvider {

  /**
   * Sentinel that getContentViewId returns to skip setContentView, for subclasses that set their
   * content some other way.
   */
  protected static final int NO_CONTENT_VIEW_ID = -1;

  /**
   * The container is cleared rather than disposed in onStop, so it can take new subscriptions on
   * the next onStart.
   */
  private final CompositeDisposable mCompositeSubscription = new CompositeDisposable();

  private SettingsManager mSettingsManager;
  private ChannelRepository mChannelRepository;
  private ErrorRepository mErrorRepository;
  private ShowRoomRepository mShowRoomRepository;
  protected Preferences mPreferences;
  private WeakReference<View> focusedView;

  /**
   * Last toast shown, kept so that a new message or onPause can cancel it.
   */
  private ColorToast mToast;

  @Override
  protected void attachBaseContext(Context newBase) {
    // Wrapping here, before the platform stores the context, means every resource lookup of this
    // activity goes through the wrapped context.
    super.attachBaseContext(ApplicationUtils.wrapContext(newBase));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Inner dependencies come first so that subclass resolveDependencies can use the getters, and
    // both run before the next step, which needs getSettingsManager to be non-null.
    resolveInnerDependencies();
    resolveDependencies();

    // Runs before super.onCreate and setContentView so views inflated afterwards use the adjusted
    // theme.
    Tools.wrapThemeFontSize(this, getSettingsReader());
    super.onCreate(savedInstanceState);
    if (NO_CONTENT_VIEW_ID != getContentViewId()) {
      setContentView(getContentViewId());
    }
  }

  @Override
  protected void onStart() {
    super.onStart();
    // Because of firstElement, only the first auth error is handled: the activity finishes, the
    // error repository is released and the launcher router restarts. A subclass returning false
    // from onHandleAuthError skips this.
    if (onHandleAuthError()) {
      addTask(mErrorRepository.authError()
          .firstElement()
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(authError -> {
            Timber.tag("sys_").d("BaseTeleActivity authError(%s)", this.getClass().getSimpleName());
            finish();
            getErrorRepository().release();

            FeatureUtils.getFeature(this, InnerApi.class).getLauncherRouter().restart();
          }, RxUtils.IGNORE)
      );
    }
    // This stream has no firstElement, so every unspecified error is handled until onStop clears
    // the subscription.
    addTask(getErrorRepository().unspecifiedError()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(unspecifiedError -> {
          // code -105 carries its own message, other codes map to a localized one
          String message = "From BaseTeleActivity: "
              + (BaseException.CODE_UNKNOWN == unspecifiedError.getCode()
                  ? unspecifiedError.getMessage()
                  : UI.errorMessage(this, unspecifiedError.getCode()));
          Timber.tag("sys_").d("BaseTeleActivity unspecifiedError(%s) %s", this.getClass().getSimpleName(), message);
          // Only for code 13 is the stored PIN cleared and saved; other codes are just logged.
          if (13 == unspecifiedError.getCode()) {
            getSettingsManager().getAppSettings().setPin(null);
            getSettingsManager().saveAppSettings();
          }
        }, RxUtils.IGNORE)
    );
  }

  @Override
  protected void onPause() {
    // Cancels the current toast so it does not stay on screen after this activity leaves the
    // foreground.
    super.onPause();
    if (null != mToast) {
      mToast.cancel();
    }
  }

  @Override
  protected void onStop() {
    super.onStop();
    // releaseDependencies runs only when the activity is finishing, not on a plain stop such as
    // moving to the background.
    if (isFinishing()) {
      releaseDependencies();
    }
    mCompositeSubscription.clear();
  }

  @Override
  public void showToast(CharSequence mesage) {
    hideMessage();
    showMessage(mesage.toString(), 0);
  }

  @Override
  public void showToast(int messageId) {
    hideMessage();
    showMessage(getString(messageId), 0);
  }

  @Override
  public void showWarning(int  messageId) {
    hideMessage();
    // Unlike showToast, the id is passed to UI.errorMessage as an error code instead of getString,
    // and the toast uses style key 3 rather than 0.
    showMessage(UI.errorMessage(this, messageId), 3);
  }

  public Preferences getPreferences() {
    return mPreferences;
  }

  public SettingsManager getSettingsManager() {
    return mSettingsManager;
  }

  public SettingsReader getSettingsReader() {
    // Valid only after onCreate has resolved dependencies; before that getSettingsManager returns
    // null.
    return getSettingsManager().getAppSettings();
  }

  /**
   * ExceptionWrapper picks one of the two callbacks: one shows a localized message for the wrapped
   * code, the other shows the raw message, or an empty string when it is null.
   */
  public void onError(Throwable throwable) {
    ExceptionWrapper.wrap(
        throwable,
        (wrappedThrowable) -> showToast(UI.errorMessage(this, wrappedThrowable.getCode())),
        wrappedThrowable -> showToast(StringUtils.nonNull(wrappedThrowable.getMessage()))
    );
  }

  public ErrorRepository getErrorRepository() {
    return mErrorRepository;
  }

  public ChannelRepository getChannelRepository() {
    return mChannelRepository;
  }

  public ShowRoomRepository getShowRoomRepository() {
    return mShowRoomRepository;
  }

  /**
   * onStop clears every added subscription, so one added in onCreate lasts only until the first
   * stop; add from onStart to keep it for each started period.
   */
  protected void addTask(final Disposable subscription) {
    mCompositeSubscription.add(subscription);
  }

  /**
   * Only logs the focused view's class name, or that nothing has focus.
   */
  protected void onDetectFocus(final View view) {
    if (null == view) {
      Timber.tag("sys_focus").d("no focus");
    } else {
      Timber.tag("sys_focus").d("focus on %s", view.getClass().getSimpleName());
    }
  }

  protected boolean onHandleAuthError() {
    return true;
  }

  protected void resolveDependencies() {
  }

  protected void releaseDependencies() {
  }

  /**
   * Called twice in onCreate, so it must return the same layout id, or NO_CONTENT_VIEW_ID, each
   * time.
   */
  protected abstract int getContentViewId();

  /**
   * messageKey is passed on to ColorToast.makeText: 0 from showToast, 3 from showWarning.
   */
  private void showMessage(final String message, int messageKey) {
    if (null != mToast) {
      mToast.cancel();
    }
    mToast = ColorToast.makeText(this, message, Toast.LENGTH_SHORT, messageKey);
    mToast.show();
  }

  private void hideMessage() {
    if (null != mToast) {
      mToast.cancel();
    }
  }

  private void resolveInnerDependencies() {
    InnerApi innerComponent = FeatureUtils.getFeature(this, InnerApi.class);
    mSettingsManager = innerComponent.getSettingsManager();
    mErrorRepository = innerComponent.getErrorRepository();
    mChannelRepository = innerComponent.getChannelRepository();
    mShowRoomRepository = innerComponent.getShowRoomRepository();
    mPreferences = innerComponent.getPreferences();
  }
}
