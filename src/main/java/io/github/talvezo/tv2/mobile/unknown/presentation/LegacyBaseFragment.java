/*
 * Base fragment that takes shared dependencies from InnerApi when attached and sends all toast and
 * warning output to its host activity, which must implement TextOutputProvider. Subscriptions
 * added with addTask are cleared in every onStop. releaseDependencies runs only when the fragment
 * is being removed or its activity is finishing.
 */
package io.github.talvezo.tv2.mobile.unknown.presentation;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import io.github.talvezo.tv2.mobile.di.FeatureUtils;
import io.github.talvezo.tv2.mobile.di.inner.InnerApi;
import io.github.talvezo.tv2.mobile.domain.ChannelRepository;
import io.github.talvezo.tv2.mobile.domain.ShowRoomRepository;
import io.github.talvezo.tv2.mobile.domain.UrlInteractor;
import io.github.talvezo.tv2.mobile.unknown.ExceptionWrapper;
import io.github.talvezo.tv2.mobile.unknown.Preferences;
import io.github.talvezo.tv2.mobile.unknown.StringUtils;
import io.github.talvezo.tv2.mobile.unknown.TextOutputProvider;
import io.github.talvezo.tv2.mobile.unknown.UI;
import io.github.talvezo.tv2.mobile.unknown.settings.SettingsManager;
import io.github.talvezo.tv2.mobile.unknown.settings.SettingsReader;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class LegacyBaseFragment extends Fragment implements TextOutputProvider {

  private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

  private SettingsManager mSettingsManager;
  private Preferences mPreferences;
  private ShowRoomRepository mShowRoomRepository;
  private UrlInteractor mUrlInteractor;
  private ChannelRepository mChannelRepository;

  @Override
  public void onAttach(Activity activity) {
    // Preferences are read through the passed activity and the other dependencies through
    // requireContext. All of this happens before super.onAttach, and subclasses receive the
    // application context, not the activity.
    mPreferences = FeatureUtils.getFeature(activity, InnerApi.class).getPreferences();
    resolveInnerDependencies();
    resolveDependencies(activity.getApplicationContext());
    super.onAttach(activity);
  }

  @Override
  public void onStop() {
    super.onStop();
    mCompositeDisposable.clear();
    // A plain stop keeps dependencies. Only removal of the fragment or a finishing host releases
    // them.
    if (isRemoving() || requireActivity().isFinishing()) {
      releaseDependencies();
    }
  }

  @Override
  public void showToast(CharSequence mesage) {
    // Throws when detached instead of dropping the message. Messages that StringUtils.isEmpty
    // reports as empty are skipped silently.
    if (!isAdded()) {
      throw new IllegalStateException("Fragment not attached to activity");
    }
    if (StringUtils.isEmpty(mesage)) {
      return;
    }
    ((TextOutputProvider) requireActivity()).showToast(mesage);
  }

  @Override
  public void showToast(int messageId) {
    // Goes through the CharSequence overload, so the attachment and empty-message checks apply
    // here too.
    showToast(getString(messageId));
  }

  @Override
  public void showWarning(int messageId) {
    // No empty check here, since the host resolves the id itself through UI.errorMessage.
    if (!isAdded()) {
      throw new IllegalStateException("Fragment not attached to activity");
    }
    ((TextOutputProvider) requireActivity()).showWarning(messageId);
  }

  /**
   * Same routing as the activity's onError, but requireContext throws if the fragment is detached
   * when the error arrives.
   */
  public void onError(Throwable throwable) {
    ExceptionWrapper.wrap(
        throwable,
        (wrappedThrowable) -> showToast(UI.errorMessage(requireContext(), wrappedThrowable.getCode())),
        wrappedThrowable -> showToast(StringUtils.nonNull(wrappedThrowable.getMessage()))
    );
  }

  public ChannelRepository getChannelRepository() {
    return mChannelRepository;
  }

  public UrlInteractor getUrlInteractor() {
    return mUrlInteractor;
  }

  public ShowRoomRepository getShowRoomRepository() {
    return mShowRoomRepository;
  }

  public Preferences getPreferences() {
    return mPreferences;
  }

  public SettingsManager getSettingsManager() {
    return mSettingsManager;
  }

  public SettingsReader getSettingsReader() {
    return getSettingsManager().getAppSettings();
  }

  protected void resolveDependencies(final Context context) {
  }

  protected void releaseDependencies() {
  }

  protected BaseActivity getBaseActivity() {
    // The host must be a BaseActivity, otherwise this cast throws ClassCastException.
    return (BaseActivity) requireActivity();
  }

  protected boolean isWideWorkFlow() {
    return getBaseActivity().isWideWorkFlow();
  }

  /**
   * Cleared in onStop, so subscriptions should be added again on each start.
   */
  protected void addTask(final Disposable subscription) {
    mCompositeDisposable.add(subscription);
  }

  private void resolveInnerDependencies() {
    InnerApi innerComponent = FeatureUtils.getFeature(requireContext(), InnerApi.class);
    mSettingsManager = innerComponent.getSettingsManager();
    mChannelRepository = innerComponent.getChannelRepository();
    mUrlInteractor = innerComponent.getUrlInteractor();
    mShowRoomRepository = innerComponent.getShowRoomRepository();
  }
}
