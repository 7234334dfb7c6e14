package us.vallerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import io.github.talvezo.tv2.mobile.data.repository.RemoteErrorRepository;
import io.github.talvezo.tv2.mobile.di.FeatureUtils;
import io.github.talvezo.tv2.mobile.di.inner.InnerApi;
import io.github.talvezo.tv2.mobile.domain.ChannelRepository;
import io.github.talvezo.tv2.mobile.domain.ErrorRepository;
import io.github.talvezo.tv2.mobile.domain.Interactor;
import io.github.talvezo.tv2.mobile.domain.ShowRoomRepository;
import io.github.talvezo.tv2.mobile.features.channels.presentation.ChannelsActivity;
import io.github.talvezo.tv2.mobile.features.navigation.tele.presentation.NavigationTeleActivity;
import io.github.talvezo.tv2.mobile.features.splash.SplashViewModel;
import io.github.talvezo.tv2.mobile.models.ApplicationUpdate;
import io.github.talvezo.tv2.mobile.reactive.RxSchedulers;
import io.github.talvezo.tv2.mobile.unknown.BaseException;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import us.vallerel.presentation.authentication.mobile.view.EmeraldAuthenticationActivity;
import us.vallerel.presentation.authentication.tele.view.EmeraldAuthenticationTeleActivity;

/** Where the splash goes for each answer of the server, and an auth error on a screen leading back to sign-in. */
@RunWith(RobolectricTestRunner.class)
public class AuthRulesTest {

    @Rule
    public AppHost host = new AppHost();

    /**
     * Times in milliseconds of each call to obtainAvailableUpdate in the current splash run;
     * cleared when a run starts.
     */
    private final List<Long> updateChecks = new ArrayList<>();

    /**
     * The update answer that lets the splash go on to the account lookup, as the cases below that
     * end in account outcomes show.
     */
    private static final Single<ApplicationUpdate> NO_UPDATE = Single.just(new ApplicationUpdate("x86", "", 354, "0.9.2", "", 0));

    @Test
    public void splashPicksTheNextStepByTheAnswer() {
        // Code -115 at the update check goes straight to sign-in, while another code such as 40
        // reaches the errors data.
        assertEquals("login", splash(Single.error(new BaseException(-115)), null));
        assertEquals("error 40", splash(Single.error(new BaseException(40)), null));
        assertEquals("update", splash(Single.just(new ApplicationUpdate("x86", "u", 355, "0.9.3", "", 1)), null));
        // Account error 4 leads to sign-in and clears the pending auth error, while -115 on the
        // next line leads to sign-in with the error still pending.
        assertEquals("login, released", splash(NO_UPDATE, Single.error(new BaseException(4))));
        assertEquals("login", splash(NO_UPDATE, Single.error(new BaseException(-115))));
        assertEquals("error 50", splash(NO_UPDATE, Single.error(new BaseException(50))));
        // An error that is not a BaseException is reported by its simple class name.
        assertEquals("error IOException", splash(NO_UPDATE, Single.error(new IOException("offline"))));
        // Offline at the update check: it is asked again 5 s later, and goes on.
        assertEquals("login, released", splash(Single.error(new IOException("offline")), Single.error(new BaseException(5)), NO_UPDATE));
        // The two check times must be at least 4.9 s apart, leaving 100 ms of slack below the 5 s
        // retry.
        assertTrue(updateChecks.get(1) - updateChecks.get(0) >= 4900);
    }

    @Test
    public void phoneAuthErrorLeadsBackToSignIn() throws IOException {
        host.signIn();
        host.launch();
        ChannelsActivity channels = host.waitFor(ChannelsActivity.class);
        SignInOutTest.server(host, "logout"); // the session ends, as when it expires
        channels.getDrawer().openDrawer();
        host.settle();
        // On the phone, choosing a group after the session ended is the step expected to bring up
        // the sign-in screen.
        SignInOutTest.row(channels.getDrawer().getRecyclerView(), "FILMS").performClick();
        host.waitFor(EmeraldAuthenticationActivity.class);
    }

    @Test
    @Config(qualifiers = "television")
    public void tvAuthErrorLeadsBackToSignIn() throws IOException {
        host.signIn();
        host.launch();
        host.waitFor(NavigationTeleActivity.class);
        SignInOutTest.server(host, "logout"); // the session ends, as when it expires
        // As the repositories report a request that the server refused.
        FeatureUtils.getFeature(RuntimeEnvironment.getApplication(), InnerApi.class).getErrorRepository()
                .handleError("AuthRulesTest", new BaseException(5));
        // waitFor fails unless the sign-in screen is reached within the host's 20 s limit.
        host.waitFor(EmeraldAuthenticationTeleActivity.class);
    }

    /**
     * Runs the splash's steps against these answers of the update check (one a call) and the account, with an auth
     * error pending, and tells what it asked for next.
     */
    @SafeVarargs
    private String splash(Single<?> update, Single<?> account, Single<?>... moreUpdates) {
        // The first answer and any extra ones form a queue. Each update check takes the next one,
        // and gets null once the queue is empty.
        Deque<Single<?>> updates = new ArrayDeque<>(List.of(update));
        updates.addAll(Arrays.asList(moreUpdates));
        updateChecks.clear();
        Interactor interactor = fake(Interactor.class, (name) -> switch (name) {
            // add on an ArrayList returns true, so the condition only records the time before
            // polling the next answer.
            case "obtainAvailableUpdate" -> updateChecks.add(System.currentTimeMillis()) ? updates.poll() : null;
            case "obtainAccount" -> account;
            // Any other method of the interface gets a Single of an empty list.
            default -> Single.just(List.of());
        });
        ErrorRepository errors = new RemoteErrorRepository();
        // The auth error pending before the splash starts; the check after the run tells whether
        // the splash took it.
        errors.handleError("AuthRulesTest", new BaseException(5));
        // The channel and show-room repositories are proxies answering null to every call; these
        // cases are expected not to reach them.
        SplashViewModel model = new SplashViewModel(fake(ChannelRepository.class, name -> null), errors, interactor, "en",
                new RxSchedulers() {
                    // Main-thread results reach the observers only while host.until runs the main
                    // looper.
                    public Scheduler getMain() { return AndroidSchedulers.mainThread(); }
                    public Scheduler getIo() { return Schedulers.io(); }
                    public Scheduler getComputation() { return Schedulers.computation(); }
                }, fake(ShowRoomRepository.class, name -> null));
        List<String> steps = new ArrayList<>();
        model.getShowLoginData().observeForever(v -> steps.add("login"));
        model.getAvailableUpdateData().observeForever(v -> steps.add("update"));
        model.getGroupsData().observeForever(v -> steps.add("groups"));
        model.getErrorsData().observeForever(e -> steps.add("error " + (e instanceof BaseException
                ? String.valueOf(((BaseException) e).getCode()) : e.getClass().getSimpleName())));
        model.loadAvailableUpdate();
        // Waits until the first step is recorded, or until 7 s pass quietly, which leaves room for
        // the 5 s retry in the offline case.
        host.until(a -> !steps.isEmpty(), 7000);
        // test() subscribes and reads at once, so only a value already pending counts.
        if (errors.authError().test().values().isEmpty()) steps.add("released");
        return String.join(", ", steps);
    }

    @SuppressWarnings("unchecked")
    private static <T> T fake(Class<T> type, java.util.function.Function<String, Object> answers) {
        // Calls are answered by method name alone, with arguments ignored, so overloads share one
        // answer, and Object methods such as toString go through the same function.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
                (proxy, method, args) -> answers.apply(method.getName()));
    }
}
