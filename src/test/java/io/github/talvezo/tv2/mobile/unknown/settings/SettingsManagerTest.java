/*
 * Checks settings.json in a temporary folder. With no file, or with one that cannot be parsed,
 * SettingsManager gives default settings whose player package is the one passed to newInstance.
 * Settings saved through one manager are read back by a new manager over the same folder. Each
 * read builds a fresh manager, so nothing carries over from an earlier instance in memory. Saving
 * finishes off the calling thread, so the test polls the file before reading it.
 */
package io.github.talvezo.tv2.mobile.unknown.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import io.github.talvezo.tv2.mobile.models.AppSettingsElement;
import io.github.talvezo.tv2.mobile.models.Group;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** settings.json: what a first start reads, and what a saved setting gives the next start. */
public class SettingsManagerTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void aMissingOrBrokenFileGivesTheDefaults() throws IOException {
        // The folder is still empty here, so this is the missing-file case.
        AppSettingsElement first = read();
        assertEquals("us.vallerel", first.getPlayerPackageName());
        assertTrue(first.isRequirePin());
        assertFalse(first.isAutoTimezone());
        assertNull(first.getStartGroup());
        assertEquals(0, first.getUpdateFlow());
        // Truncated JSON; both reads below must still give the defaults.
        Files.writeString(file(), "{\"require_pin\": fa");
        assertEquals("us.vallerel", read().getPlayerPackageName());
        assertTrue(read().isRequirePin());
    }

    @Test
    public void savedSettingsAreReadByTheNextStart() throws Exception {
        SettingsManager manager = SettingsManager.newInstance(dir.getRoot().getPath(), "us.vallerel");
        AppSettingsElement settings = manager.getAppSettings();
        settings.setRequirePin(false);
        settings.setPin("1234");
        settings.setStartGroup(new Group(2, "Films", 3));
        // An empty package name must survive the round trip rather than fall back to the default
        // given to newInstance, as the assertion further down checks.
        settings.setPlayerPackageName("");
        settings.setTextSize(2);
        settings.setAutoTimezone(true);
        settings.setUpdateFlow(1);
        manager.saveAppSettings();
        // The file is written on an io thread; update_flow is its last key.
        for (long end = System.currentTimeMillis() + 5000; !(Files.exists(file())
                && Files.readString(file()).contains("\"update_flow\":1")) && System.currentTimeMillis() < end; ) {
            // Polls every 20 ms for up to 5 s. If the key never shows up, the loop simply ends and
            // the assertions below report what was read.
            Thread.sleep(20);
        }

        AppSettingsElement next = read();
        assertFalse(next.isRequirePin());
        assertEquals("1234", next.getPin());
        assertEquals(new Group(2, "Films", 3), next.getStartGroup());
        assertEquals("", next.getPlayerPackageName());
        assertEquals(2, next.getTextSize());
        assertTrue(next.isAutoTimezone());
        assertEquals(1, next.getUpdateFlow());
    }

    private AppSettingsElement read() {
        // The second argument is the default player package, as the first test's assertions show.
        return SettingsManager.newInstance(dir.getRoot().getPath(), "us.vallerel").getAppSettings();
    }

    private Path file() {
        return dir.getRoot().toPath().resolve("settings.json");
    }
}
