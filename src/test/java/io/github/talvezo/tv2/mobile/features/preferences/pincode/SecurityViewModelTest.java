/*
 * Calls SecurityViewModel.changePinCode three times against the signed-in server. Loading flags,
 * error codes and pin-changed signals are all recorded in one list as they arrive. Each run must
 * show loading on, then its result, then loading off.
 */
package io.github.talvezo.tv2.mobile.features.preferences.pincode;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import io.github.talvezo.tv2.mobile.di.FeatureUtils;
import io.github.talvezo.tv2.mobile.di.inner.InnerApi;
import io.github.talvezo.tv2.mobile.unknown.BaseException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import us.vallerel.AppHost;

/** A PIN change against the server: its loading state, a refused old PIN, and the new PIN in force afterwards. */
@RunWith(RobolectricTestRunner.class)
public class SecurityViewModelTest {

    @Rule
    public AppHost host = new AppHost();

    @Test
    public void theServerChecksTheOldPinAndKeepsTheNewOne() {
        host.signIn();
        InnerApi api = FeatureUtils.getFeature(RuntimeEnvironment.getApplication(), InnerApi.class);
        SecurityViewModel viewModel = new SecurityViewModel(api.getRepository(), api.getRxSchedulers());
        List<Object> events = new ArrayList<>();
        viewModel.getLoadingData().observeForever(events::add);
        // Errors are recorded by their BaseException code, so each refusal shows as the number 19.
        viewModel.getErrorsData().observeForever(e -> events.add(((BaseException) e).getCode()));
        viewModel.getPinChanged().observeForever(x -> events.add("changed"));

        // The second argument is the PIN the server checks: 4321 is refused here, 1234 is accepted
        // next, and once 5678 is in force 1234 is refused.
        viewModel.changePinCode("5678", "4321");
        // Each run ends with its third event, loading off, so the wait ends there.
        host.until(a -> events.size() == 3, 5000);
        assertEquals(List.of(true, 19, false), events);

        events.clear();
        viewModel.changePinCode("5678", "1234");
        host.until(a -> events.size() == 3, 5000);
        assertEquals(List.of(true, "changed", false), events);

        events.clear();
        viewModel.changePinCode("1111", "1234");
        host.until(a -> events.size() == 3, 5000);
        assertEquals(List.of(true, 19, false), events);
    }
}
