/*
 * Checks the guide's rules after signing in through AppHost. It covers the 21 days, as unix-second
 * midnights, in the account zone, or in the device zone when auto time zone is on. It also covers
 * the day the days pane picks from the kept day, and how a programme's live and recorded flags
 * give its type. Screen plays the days view, the stream flow holder on channel 1 and the kept-day
 * holder at once, so a DaysPresenter runs without an activity. days() and starts() read results
 * back from the show-room repository.
 */
package io.github.talvezo.tv2.mobile.features.epg.presentation;

import static org.junit.Assert.assertEquals;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.IntStream;

import io.github.talvezo.tv2.mobile.di.FeatureUtils;
import io.github.talvezo.tv2.mobile.di.inner.InnerApi;
import io.github.talvezo.tv2.mobile.features.epg.domain.CommonDaysInteractor;
import io.github.talvezo.tv2.mobile.models.Channel;
import io.github.talvezo.tv2.mobile.models.Program;
import io.github.talvezo.tv2.mobile.models.ProgramType;
import io.github.talvezo.tv2.mobile.models.StreamFlow;
import io.github.talvezo.tv2.mobile.models.WorkflowDestination;
import io.github.talvezo.tv2.mobile.unknown.IPreferredDayHolder;
import io.github.talvezo.tv2.mobile.unknown.StreamFlowBehavior;

import org.joda.time.DateTimeZone;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import us.vallerel.AppHost;

/** The rules under the guide: its days and time zone, the day the days pane picks, the programme types. */
@RunWith(RobolectricTestRunner.class)
public class GuideRulesTest {

    /** The demo account's time zone in data.json. */
    private static final ZoneId ACCOUNT_ZONE = ZoneId.of("Europe/Berlin");

    @Rule
    public AppHost host = new AppHost();

    @Test
    public void daysAreTheMidnightsOfTheAccountZoneOrOfTheDeviceZoneWhenAuto() {
        InnerApi api = signIn();
        // Before auto time zone is turned on below, the account's zone comes back.
        assertEquals("Europe/Berlin", api.getInteractor().timezone(true).blockingGet());
        assertEquals(midnights(ACCOUNT_ZONE), days(api));
        // The interactor's timeline is in milliseconds, so each value is divided by 1000 to
        // compare with the seconds list.
        assertEquals(midnights(ACCOUNT_ZONE), api.getInteractor().obtainTimeline("Europe/Berlin").blockingGet().stream()
                .map(day -> day.getMillis() / 1000).toList());

        // The Joda default zone applies to the whole process, so it is saved here and restored in
        // finally, before later tests run.
        DateTimeZone device = DateTimeZone.getDefault();
        try {
            DateTimeZone.setDefault(DateTimeZone.forID("America/New_York"));
            // With auto on, the device's Joda default zone replaces the account zone, so every
            // midnight moves to New York's.
            api.getSettingsManager().getAppSettings().setAutoTimezone(true);
            assertEquals("America/New_York", api.getInteractor().timezone(true).blockingGet());
            assertEquals(midnights(ZoneId.of("America/New_York")), days(api));
        } finally {
            DateTimeZone.setDefault(device);
        }
    }

    @Test
    public void theDaysPaneSelectsTodayOrTheKeptDayAndLoadsItsGuide() {
        InnerApi api = signIn();
        List<Long> midnights = midnights(ACCOUNT_ZONE);
        // Loads the days into the repository before the presenter reads them.
        days(api);
        // Three kept days are tried: 0, the exact midnight 11 days back (index 3), and one second
        // past that midnight.
        for (long kept : new long[] {0, midnights.get(3), midnights.get(3) + 1}) {
            Screen screen = new Screen(kept);
            DaysPresenter presenter = new DaysPresenter(screen, screen, new CommonDaysInteractor(api.getShowRoomRepository()),
                    api.getInteractor(), api.getRxSchedulers());
            presenter.onAttachView(screen);
            presenter.subscribe();
            host.until(a -> screen.selected != null, 20000);
            // Only the exact midnight is matched; 0 and the value one second off both fall back to
            // today, index 14.
            int day = kept == midnights.get(3) ? 3 : 14;
            assertEquals("Europe/Berlin", screen.timezone);
            assertEquals(day, (int) screen.selected);
            assertGuideOf(api, midnights.get(day));

            // Cleared so that the click's own selectDay call is seen; it is checked at once,
            // without waiting.
            screen.selected = null;
            presenter.onItemClick(5, midnights.get(5));
            assertEquals(5, (int) screen.selected);
            assertGuideOf(api, midnights.get(5));
            // Each round's presenter is unsubscribed before the next one is built on the same
            // repository.
            presenter.unsubscribe(true);
        }
    }

    @Test
    public void programmesAreLiveRecordedOrComing() {
        InnerApi api = signIn();
        // live 1 wins over recorded 1; recorded without live is a record; a programme with neither
        // flag is coming.
        assertEquals(ProgramType.ON_AIR, api.getGson().fromJson("{\"live\":1,\"recorded\":1}", Program.class).getType());
        assertEquals(ProgramType.RECORD, api.getGson().fromJson("{\"live\":0,\"recorded\":1}", Program.class).getType());
        assertEquals(ProgramType.FEATURE, api.getGson().fromJson("{\"text\":\" News \"}", Program.class).getType());

        long now = System.currentTimeMillis() / 1000;
        // Today's midnight in the account zone.
        long today = midnights(ACCOUNT_ZONE).get(14);
        // First News keeps 14 days of records, Classic Films none.
        for (Program p : api.getRepository().obtainEpg(1, today, 24).blockingGet()) {
            assertEquals(p.toString(), p.getEnd() <= now ? ProgramType.RECORD : p.getStart() <= now ? ProgramType.ON_AIR
                    : ProgramType.FEATURE, p.getType());
        }
        for (Program p : api.getRepository().obtainEpg(4, today, 24).blockingGet()) {
            // Channel 4 keeps no records, so an ended programme counts as coming too, and only the
            // running one is on air.
            assertEquals(p.toString(), p.getStart() <= now && now < p.getEnd() ? ProgramType.ON_AIR : ProgramType.FEATURE,
                    p.getType());
        }
    }

    private InnerApi signIn() {
        host.signIn();
        return FeatureUtils.getFeature(RuntimeEnvironment.getApplication(), InnerApi.class);
    }

    /** The 21 midnights from 14 days back to 6 ahead in the zone, in unix seconds. */
    private static List<Long> midnights(ZoneId zone) {
        LocalDate today = LocalDate.now(zone);
        // rangeClosed includes both ends, giving 21 days, and atStartOfDay in the zone gives each
        // day's first instant even when a clock change moves it.
        return IntStream.rangeClosed(-14, 6).mapToObj(i -> today.plusDays(i).atStartOfDay(zone).toEpochSecond()).toList();
    }

    /** The days that the guide's repository works out afresh. */
    private static List<Long> days(InnerApi api) {
        // Clearing first makes obtainDays work the days out again instead of reusing days held
        // from an earlier call.
        api.getShowRoomRepository().clearEpg(WorkflowDestination.COMMON);
        api.getShowRoomRepository().obtainDays(WorkflowDestination.COMMON);
        // Skips absent or empty values, and waits up to 20 seconds for the first filled list of
        // days.
        return api.getShowRoomRepository().commonDaysStream().filter(days -> days.isPresent() && !days.get().isEmpty())
                .timeout(20, TimeUnit.SECONDS).blockingFirst().get();
    }

    /** The guide's repository comes to hold the programmes of the day from this midnight. */
    private void assertGuideOf(InnerApi api, long midnight) {
        host.until(a -> starts(api, midnight), 20000);
        assertEquals(true, starts(api, midnight));
    }

    private static boolean starts(InnerApi api, long midnight) {
        List<Program> guide = api.getShowRoomRepository().timeline(WorkflowDestination.COMMON).blockingFirst().get();
        // The guide counts as this day's when its first programme spans the midnight, e.g. one
        // running from 23:30 to 00:30 across it.
        return !guide.isEmpty() && guide.get(0).getStart() <= midnight && midnight < guide.get(0).getEnd();
    }

    /** The days pane's view, and the screen that holds the stream flow (First News) and the kept day. */
    private static final class Screen implements DaysContract.View, StreamFlowBehavior, IPreferredDayHolder {
        private final StreamFlow flow = new StreamFlow();
        private long day;
        private String timezone;
        private Integer selected;

        Screen(long kept) {
            day = kept;
            Channel channel = new Channel();
            // Channel 1 is the stream flow's channel, and its guide is the one the presenter
            // loads.
            channel.setId(1);
            flow.setChannel(channel);
        }

        @Override
        public void showDays(List<Long> days, String timezone, long initialSelected) {
            this.timezone = timezone;
        }

        @Override
        public void selectDay(int position, boolean forceScroll) {
            selected = position;
        }

        @Override
        public void onError(Throwable exception) {
            // Any presenter error fails the test at once.
            throw new AssertionError(exception);
        }

        @Override
        public StreamFlow getStreamFlow() {
            return flow;
        }

        @Override
        public void selectChannel(Channel channel) {
            flow.setChannel(channel);
        }

        @Override
        public void selectPreferredDay(long day) {
            this.day = day;
        }

        @Override
        public long getPreferredDay() {
            return day;
        }
    }
}
