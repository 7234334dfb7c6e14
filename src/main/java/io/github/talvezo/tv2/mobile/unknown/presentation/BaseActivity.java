/*
 * Common base for the app's activities. Before creation it applies the wrapped locale context,
 * fetches dependencies from InnerApi and then from the subclass hook, and applies the theme font
 * size; it then inflates the subclass layout and makes the secondary or primary toolbar the action
 * bar. While started it listens to the error repository: an auth error finishes the activity and
 * triggers a launcher restart, and other errors hide the progress view. Subscriptions are cleared
 * on each stop, while the toast is dropped and releaseDependencies runs only when finishing.
 * Toasts replace one another, and D-pad key sources are recorded in wide layouts.
 */
package io.github.talvezo.tv2.mobile.unknown.presentation;

import android.content.Context;
import android.os.Bundle;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Toast;

import androidx.annotation.CallSuper;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import io.github.talvezo.tv2.mobile.R;
import io.github.talvezo.tv2.mobile.analytics.CrashlyticsGateway;
import io.github.talvezo.tv2.mobile.di.FeatureUtils;
import io.github.talvezo.tv2.mobile.di.inner.InnerApi;
import io.github.talvezo.tv2.mobile.domain.ErrorRepository;
import io.github.talvezo.tv2.mobile.reactive.RxUtils;
import io.github.talvezo.tv2.mobile.unknown.BaseException;
import io.github.talvezo.tv2.mobile.unknown.ExceptionWrapper;
import io.github.talvezo.tv2.mobile.unknown.Preferences;
import io.github.talvezo.tv2.mobile.unknown.StringUtils;
import io.github.talvezo.tv2.mobile.unknown.TextOutputProvider;
import io.github.talvezo.tv2.mobile.unknown.UI;
import io.github.talvezo.tv2.mobile.unknown.settings.SettingsManager;
import io.github.talvezo.tv2.mobile.utils.ApplicationUtils;
import io.github.talvezo.tv2.mobile.utils.Tools;
import io.github.talvezo.tv2.mobile.widgets.ColorToast;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.Locale;

import timber.log.Timber;

public abstract class BaseActivity extends AppCompatActivity implements TextOutputProvider {
    /**
     * Name of a private ViewConfiguration field, looked up by reflection in getOverflowMenu.
     */
    private static final String FIELD_MENU = "sHasPermanentMenuKey";
    /**
     * Key under which report stores the input source name through mCrashlyticsGateway.
     */
    private static final String KEY_INPUT_SOURCE = "Input";

    protected Toolbar mPrimaryToolbar;
    protected Toolbar mSecondaryToolbar;
    /**
     * The toolbar set as the support action bar; stays null when the layout has neither toolbar.
     */
    protected Toolbar mActiveToolbar;

    protected View mToolbarProgressView;

    protected Preferences mPreferences;

    private SettingsManager mSettingsManager;
    private ErrorRepository mErrorRepository;
    private CrashlyticsGateway mCrashlyticsGateway;

    /**
     * Holds the error subscriptions made in onStart and any addTask work; onStop clears it without
     * disposing the container, so it can be reused on the next start.
     */
    private final CompositeDisposable mCompositeSubscription = new CompositeDisposable();

    private boolean mIsTabletLand;
    private ColorToast mToast;
    /**
     * A weak reference, so remembering the last focused view does not keep a detached view alive.
     */
    private WeakReference<View> mLastFocusedViewReference;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ApplicationUtils.wrapContext(newBase));
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // resolveInnerDependencies must run before the font-size call below, which reads
        // mSettingsManager; both come before super.onCreate and setContentView.
        fixLocale();
        resolveInnerDependencies();

        resolveDependencies();

        Tools.wrapThemeFontSize(this, mSettingsManager.getAppSettings());
        super.onCreate(savedInstanceState);

        Timber.tag("sys_lifecycle").d("%s.onCreate()", getClass().getSimpleName());

        setContentView(getContentViewId());

        getOverflowMenu();

        mToolbarProgressView = findViewById(R.id.iprogress);

        mPrimaryToolbar = findViewById(R.id.primaryToolbar);
        mSecondaryToolbar = findViewById(R.id.secondaryToolbar);

        // Example: with both toolbars the secondary becomes the action bar; the primary is used
        // only when it is the sole one.
        if (mSecondaryToolbar == null && mPrimaryToolbar != null) {
            setSupportActionBar(mPrimaryToolbar);
            mActiveToolbar = mPrimaryToolbar;
        } else if (mSecondaryToolbar != null) {
            setSupportActionBar(mSecondaryToolbar);
            mActiveToolbar = mSecondaryToolbar;
        }

        // The primary toolbar always gets the back arrow, even when the secondary is the action
        // bar.
        if (mPrimaryToolbar != null) {
            mPrimaryToolbar.setNavigationIcon(R.drawable.ic_arrow_back);
            mPrimaryToolbar.setNavigationOnClickListener((v) -> onBackPressed());
        }

        // Read once per creation; isWideWorkFlow returns this value.
        mIsTabletLand = getResources().getBoolean(R.bool.is_tablet_land);
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    @Override
    protected void onStart() {
        super.onStart();
        Timber.tag("sys_lifecycle").d("%s.onStart()", getClass().getSimpleName());

        // Subclasses return false to skip auth-error handling entirely.
        if(onHandleAuthError()) {
            mCompositeSubscription.add(mErrorRepository.authError()
                    .firstElement()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(errorEntry -> {
                        Timber.tag("sys_").d("BaseActivity authError(%s)", getClass().getSimpleName());

                        // firstElement handles only one auth error per start: the activity
                        // finishes, the repository is released and the launcher router's restart
                        // is invoked.
                        finish();
                        mErrorRepository.release();
                        FeatureUtils.getFeature(this, InnerApi.class).getLauncherRouter().restart();
                    }, RxUtils.IGNORE));
        }

        mCompositeSubscription.add(mErrorRepository.unspecifiedError()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(errorEntry -> {
                    // For CODE_UNKNOWN the entry's own message is used, otherwise UI.errorMessage
                    // text for the code; the message is only logged, not shown.
                    final String message = "From BaseActivity: " + ((BaseException.CODE_UNKNOWN == errorEntry.getCode()) ? errorEntry.getMessage() : UI.errorMessage(this, errorEntry.getCode()));
                    Timber.tag("sys_").d("BaseActivity unspecifiedError(%s) %s", getClass().getSimpleName(), message);

                    setProgressVisible(false);

                    // This code clears the stored PIN and saves the settings.
                    if(13 == errorEntry.getCode()) {
                        mSettingsManager.getAppSettings().setPin(null);
                        mSettingsManager.saveAppSettings();
                    }
                }, RxUtils.IGNORE));
    }

    protected boolean onHandleAuthError(){
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        Timber.tag("sys_lifecycle").d("%s.onResume()", getClass().getSimpleName());
    }

    @Override
    protected void onPause() {
        super.onPause();

        Timber.tag("sys_lifecycle").d("%s.onPause()", getClass().getSimpleName());
        // Cancels a showing toast so it does not linger after the activity leaves the foreground.
        hideMessage();
    }

    @Override
    protected void onStop() {
        super.onStop();

        Timber.tag("sys_lifecycle").d("%s.onStop()", getClass().getSimpleName());

        // Only when the activity is going away for good; a stop for backgrounding keeps the toast
        // and dependencies.
        if(isFinishing()) {
            mToast = null;
            releaseDependencies();
        }

        // Runs on every stop, so all subscriptions end and onStart sets the error ones up again.
        mCompositeSubscription.clear();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        Timber.tag("sys_lifecycle").d("%s.onDestroy()", getClass().getSimpleName());
    }

    @Override
    public void showToast(CharSequence message) {
        // Each toast cancels the previous one, so at most one is on screen; type 0 is used for
        // toasts and 3 for warnings.
        hideMessage();
        showMessage(message.toString(), 0);
    }

    @Override
    public void showToast(int messageResource) {
        hideMessage();
        showMessage(getString(messageResource), 0);
    }

    @Override
    public void showWarning(int messageResource) {
        hideMessage();
        // The resource goes through UI.errorMessage, the lookup used for error codes, rather than
        // getString.
        showMessage(UI.errorMessage(this, messageResource), 3);
    }

    @CallSuper
    public void onError(final Throwable throwable) {
        // The first callback gets an error with a code and shows its UI message; the second shows
        // the throwable's message, passed through StringUtils.nonNull because getMessage may be
        // null.
        ExceptionWrapper.wrap(throwable,
                authErr -> showToast(UI.errorMessage(this, authErr.getCode())),
                generic -> showToast(StringUtils.nonNull(generic.getMessage())));
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only in wide layouts and only for keys that UI.isDpadNavigation accepts.
        if (isWideWorkFlow() && UI.isDpadNavigation(event.getKeyCode())) {

            boolean isPrevDetected = mSettingsManager.getAppSettings().isDpadNavigation();
            // Saves settings only on first detection instead of on every key press.
            if (!isPrevDetected) {
                mSettingsManager.getAppSettings().setDpadNavigation(true);
                mSettingsManager.saveAppSettings();
            }

            // Unlike the flag, the source is reported for every such key.
            report(event.getSource());
        }
        // The event is always passed on; this method never consumes it.
        return super.dispatchKeyEvent(event);
    }

    @CallSuper
    protected void releaseDependencies() { }

    @CallSuper
    protected void resolveDependencies() { }

    protected abstract int getContentViewId();

    /**
     * Forces the private flag to false so the framework behaves as if no hardware menu key exists;
     * any reflection failure is ignored and the default stays.
     */
    private void getOverflowMenu() {
        try {
            ViewConfiguration config = ViewConfiguration.get(this);
            Field menuKeyField = ViewConfiguration.class.getDeclaredField(FIELD_MENU);

            if(menuKeyField != null) {
                menuKeyField.setAccessible(true);
                menuKeyField.setBoolean(config, false);
            }
        } catch (Exception ignored) { }
    }

    @SuppressWarnings("unused")
    public void setProgressVisible(boolean visible) {
        // No-op when the layout has no progress view.
        if (mToolbarProgressView != null) {
            mToolbarProgressView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @SuppressWarnings("unused")
    public View getLastFocusedView() {
        return mLastFocusedViewReference != null ? mLastFocusedViewReference.get() : null;
    }

    @SuppressWarnings("unused")
    public void setLastFocusedView(View lastFocusedView) {
        // Clears the old reference before replacing it; a null argument makes the getter return
        // null.
        if (mLastFocusedViewReference != null) {
            mLastFocusedViewReference.clear();
        }
        mLastFocusedViewReference = new WeakReference<>(lastFocusedView);
    }

    @SuppressWarnings("unused")
    public boolean isWideWorkFlow() {
        return mIsTabletLand;
    }

    protected void addTask(Disposable disposable) {
        mCompositeSubscription.add(disposable);
    }
    protected void removeTask(Disposable disposable) {
        mCompositeSubscription.remove(disposable);
    }

    private void showMessage(String text, int type) {
        // Kept so hideMessage can cancel it later.
        mToast = ColorToast.makeText(this, text, Toast.LENGTH_SHORT, type);
        mToast.show();
    }

    private void hideMessage() {
        if (mToast != null) {
            mToast.cancel();
        }
    }

    private void report(int source) {
        final String name;
        // Matches exact values only, while sources are bit flags: keyboard 0x101 combined with
        // D-pad 0x201 gives 0x301 and is stored as "SOURCE_UNKNOWN (769)".
        switch (source) {
            case InputDevice.SOURCE_KEYBOARD:
                name = "SOURCE_KEYBOARD";
                break;
            case InputDevice.SOURCE_DPAD:
                name = "SOURCE_DPAD";
                break;
            case InputDevice.SOURCE_GAMEPAD:
                name = "SOURCE_GAMEPAD";
                break;
            case InputDevice.SOURCE_TOUCHSCREEN:
                name = "SOURCE_TOUCHSCREEN";
                break;
            case InputDevice.SOURCE_MOUSE:
                name = "SOURCE_MOUSE";
                break;
            case InputDevice.SOURCE_STYLUS:
                name = "SOURCE_STYLUS";
                break;
            default:
                name = String.format(Locale.ENGLISH, "SOURCE_UNKNOWN (%d)", source);
                break;
        }

        // Each report overwrites the previous value for this key.
        mCrashlyticsGateway.setString(KEY_INPUT_SOURCE, name);
    }

    private void fixLocale(){
        // Applies the configuration of the wrapped context to this activity's resources
        Context temp = ApplicationUtils.wrapContext(this);
        // Runs before super.onCreate, so resources loaded during creation use the wrapped
        // configuration.
        getResources().updateConfiguration(
                temp.getResources().getConfiguration(),
                temp.getResources().getDisplayMetrics()
        );
    }

    /**
     * All four fields come from one InnerApi; mSettingsManager is needed in onCreate and
     * mErrorRepository in onStart, so this must run first.
     */
    private void resolveInnerDependencies(){
        InnerApi innerApi = FeatureUtils.getFeature(this, InnerApi.class);
        mSettingsManager = innerApi.getSettingsManager();
        mErrorRepository = innerApi.getErrorRepository();
        mCrashlyticsGateway = innerApi.getCrashlyticsGateway();
        mPreferences = innerApi.getPreferences();
    }
}
