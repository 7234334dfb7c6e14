package io.github.talvezo.tv2.mobile.features.search.program.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.function.Predicate;

import io.github.talvezo.tv2.mobile.di.FeatureUtils;
import io.github.talvezo.tv2.mobile.di.inner.InnerApi;
import io.github.talvezo.tv2.mobile.features.search.program.data.SearchProgramRepositoryImpl;
import io.github.talvezo.tv2.mobile.models.FoundProgram;
import io.github.talvezo.tv2.mobile.models.ProgramType;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import us.vallerel.AppHost;

/** The search filters reach the server as its groups: archive → group_archive, on air → group_now, coming → group_soon. */
@RunWith(RobolectricTestRunner.class)
public class SearchProgramPresenterTest implements SearchProgramContract.View {

    @Rule
    public AppHost host = new AppHost();

    /**
     * The last list the presenter delivered. Null means no answer has come yet, which is what
     * await polls on.
     */
    private List<FoundProgram> found;

    @Test
    public void eachFilterFindsOnlyItsOwnProgrammes() {
        host.signIn();
        InnerApi api = FeatureUtils.getFeature(RuntimeEnvironment.getApplication(), InnerApi.class);
        SearchProgramPresenter presenter = new SearchProgramPresenter(new SearchProgramRepositoryImpl(api.getRepository()),
                api.getRxSchedulers(), api.getInteractor());
        presenter.onAttachView(this);
        presenter.subscribe();

        // Every programme in data.json has an "e" in its title or description.
        long before = System.currentTimeMillis() / 1000;
        // The archive check reads the clock again rather than using before, so a programme that
        // ended during the earlier searches still counts as finished.
        assertAll(find(presenter, "e", true, false, false),
                p -> p.getType() == ProgramType.RECORD && p.getEnd() <= System.currentTimeMillis() / 1000);
        assertAll(find(presenter, "e", false, true, false), p -> p.getType() == ProgramType.ON_AIR && p.getEnd() > before);
        assertAll(find(presenter, "e", false, false, true), p -> p.getType() == ProgramType.FEATURE && p.getStart() > before);
        // Cleared so that await waits for the answer to release, not the coming filter's list that
        // is still held.
        found = null;
        presenter.release(true, true, true);
        assertEquals(List.of(), await());
    }

    private List<FoundProgram> find(SearchProgramPresenter presenter, String text, boolean archive, boolean onAir, boolean coming) {
        found = null;
        presenter.findPrograms(text, archive, onAir, coming);
        return await();
    }

    private List<FoundProgram> await() {
        // The activity argument is ignored. If no answer comes within the host's 20 s limit, found
        // is still null and the caller fails on it.
        host.until(a -> found != null, 20000);
        return found;
    }

    private static void assertAll(List<FoundProgram> programmes, Predicate<FoundProgram> test) {
        // An empty result fails too, so a filter that finds nothing cannot pass vacuously.
        assertFalse(programmes.isEmpty());
        // The failure message names the offending programme and its type.
        for (FoundProgram p : programmes) assertTrue(p.getName() + " " + p.getType(), test.test(p));
    }

    @Override
    public void onFoundProgramsChanged(List<FoundProgram> items, String timezone) {
        found = items;
    }

    @Override
    public void onError(Throwable exception) {
        // An error becomes a test failure, thrown from inside the presenter's callback.
        throw new AssertionError(exception);
    }
}
