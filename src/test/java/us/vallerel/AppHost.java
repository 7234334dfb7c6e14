package us.vallerel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import apiserver.ApiServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.github.talvezo.tv2.mobile.R;
import io.github.talvezo.tv2.mobile.di.FeatureUtils;
import io.github.talvezo.tv2.mobile.di.inner.InnerApi;
import io.github.talvezo.tv2.mobile.launcher.LauncherActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * The host's part of a run under Robolectric: the stand-in API server on loopback, with the JVM's proxy setting
 * pointing the app's server names at it, and the system's part of starting the activities that the app asks for.
 */
public class AppHost extends ExternalResource {

    public ApiServer server;
    public final List<ActivityController<? extends Activity>> started = new ArrayList<>();
    /** Every intent the app asked the system to start an activity with, in order (also those with no component). */
    public final List<Intent> intents = new ArrayList<>();
    private final Map<Activity, Object[]> callers = new HashMap<>();
    private final List<Activity> returned = new ArrayList<>();
    private int updateBuild;

    /** The server offers an update of this build (data.json offers none newer than the app's). */
    public AppHost offeringUpdate(int build) {
        updateBuild = build;
        return this;
    }

    @Override
    protected void before() throws IOException {
        Path data = Path.of("stubs/apiserver/data.json");
        if (updateBuild > 0) {
            JsonObject json = JsonParser.parseString(Files.readString(data)).getAsJsonObject();
            json.getAsJsonObject("update").addProperty("build", updateBuild);
            data = Files.writeString(Files.createTempFile("data", ".json"), json.toString());
        }
        server = ApiServer.start(0, data);
        // A spinner tells its listener once per choice, as on a device (Robolectric's own spinner tells it twice).
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        if ((RuntimeEnvironment.getApplication().getResources().getConfiguration().uiMode & Configuration.UI_MODE_TYPE_MASK)
                == Configuration.UI_MODE_TYPE_TELEVISION) {
            InstrumentationRegistry.getInstrumentation().setInTouchMode(false); // a TV has no touch screen
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    @Override
    protected void after() {
        server.stop();
        System.clearProperty("robolectric.useRealSpinnerSelection");
        try {
            // One process makes one Application, while Robolectric makes one a test in the same class loader: Picasso's
            // singleton, which App.onCreate sets, goes with the test's Application.
            java.lang.reflect.Field singleton = com.squareup.picasso.Picasso.class.getDeclaredField("singleton");
            singleton.setAccessible(true);
            singleton.set(null, null);
            // Likewise FileProvider's paths, which hold the test's own cache and files folders.
            java.lang.reflect.Field paths = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            paths.setAccessible(true);
            ((java.util.Map<?, ?>) paths.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Signs in as the stand-in server's "demo" account through the app's own repository, as the sign-in screens do. */
    public void signIn() {
        FeatureUtils.getFeature(RuntimeEnvironment.getApplication(), InnerApi.class).getRepository()
                .login("demo", "demo", "en", "http://api.provider.example").blockingGet();
    }

    /** Starts the app as the system launcher does and follows it until it rests on one screen. */
    public Activity launch() {
        return start(new Intent(RuntimeEnvironment.getApplication(), LauncherActivity.class));
    }

    public Activity start(Intent intent) {
        started.add(Robolectric.buildActivity(activityClass(intent), intent).setup());
        return settle();
    }

    /** Runs the main looper in step with the clock, starting each requested activity, until nothing happens for a while. */
    public Activity settle() {
        return until(a -> false, 2500);
    }

    /** Follows the app until the current activity passes the test, or until it has been quiet for quietMillis. */
    public Activity until(Predicate<Activity> test, long quietMillis) {
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // A frame of the screen on top: Robolectric runs no frame for a view that is only invalidated, so what
            // waits for the next frame's pre-draw (leanback's header transitions) hears of it here.
            Activity shown = top();
            if (shown != null) shown.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) intents.add(next);
            // The same start, as recorded with its request code.
            ShadowActivity.IntentForResult request = next == null ? null : shadowOf(current()).getNextStartedActivityForResult();
            if (next != null && next.getComponent() != null) {
                ActivityController<? extends Activity> top = started.get(started.size() - 1);
                if ((next.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0 && !top.get().isFinishing()
                        && top.get().getClass().getName().equals(next.getComponent().getClassName())) {
                    top.newIntent(next); // the activity on top gets the intent, as the system does
                } else {
                    started.add(Robolectric.buildActivity(activityClass(next), next).setup());
                    if (request.requestCode >= 0 && shown != null) callers.put(current(), new Object[] {shown, next});
                }
                quietSince = System.currentTimeMillis();
            }
            for (Activity done : new ArrayList<>(callers.keySet())) {
                if (done.isFinishing()) { // the result goes back to the activity that asked for it
                    Object[] caller = callers.remove(done);
                    returned.add(done);
                    shadowOf((Activity) caller[0]).receiveResult((Intent) caller[1], shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                    quietSince = System.currentTimeMillis();
                }
            }
            if (test.test(current())) return current();
            if (System.currentTimeMillis() - quietSince > quietMillis && next == null) break;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return current();
    }

    /**
     * Presses a key as the system delivers it (a remote control's key): down and up to the activity's window, where
     * a D-pad key that no view takes moves the focus, as ViewRootImpl does; then follows the app until quiet.
     */
    public Activity press(Activity activity, int keyCode) {
        View window = activity.getWindow().getDecorView();
        if (!window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode))) {
            int direction = keyCode == KeyEvent.KEYCODE_DPAD_UP ? View.FOCUS_UP
                    : keyCode == KeyEvent.KEYCODE_DPAD_DOWN ? View.FOCUS_DOWN
                    : keyCode == KeyEvent.KEYCODE_DPAD_LEFT ? View.FOCUS_LEFT
                    : keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ? View.FOCUS_RIGHT : 0;
            View focused = window.findFocus();
            View next = direction == 0 || focused == null ? null : focused.focusSearch(direction);
            if (next != null && next != focused) next.requestFocus(direction);
        }
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        return settle();
    }

    public <T extends Activity> T waitFor(Class<T> type) {
        Activity activity = until(type::isInstance, 20000);
        if (!type.isInstance(activity)) throw new AssertionError("reached " + activity + ", not " + type.getSimpleName());
        return type.cast(activity);
    }

    /** The system's part when an activity started for a result has finished: the result goes back to its caller. */
    public Activity returnResult(Activity finished, Activity caller) {
        if (!returned.contains(finished)) {
            callers.remove(finished);
            returned.add(finished);
            shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        }
        return settle();
    }

    /** The activity on top that is not finishing. */
    private Activity top() {
        for (int i = started.size() - 1; i >= 0; i--) {
            if (!started.get(i).get().isFinishing()) return started.get(i).get();
        }
        return null;
    }

    public Activity current() {
        return started.isEmpty() ? null : started.get(started.size() - 1).get();
    }

    /** The texts that the screen shows. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return texts;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The shown text view with this text. */
    public static View find(View view, String text) {
        return find(view, text, true);
    }

    /** The text view with this text, among the shown views only or among all. */
    public static View find(View view, String text, boolean shownOnly) {
        if (shownOnly && view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text, shownOnly);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Waits until the list's rows show these titles, in this order. */
    public void waitRows(RecyclerView list, String... names) {
        List<String> expected = List.of(names);
        until(a -> expected.equals(titles(list)), 3000);
        assertEquals(expected, titles(list));
    }

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.tvTitle)).getText().toString());
        }
        return titles;
    }

    public static void savePng(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
