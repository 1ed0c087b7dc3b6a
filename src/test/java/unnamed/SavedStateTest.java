/*
 * Checks that values written through RecordStoreSettings are read back after the game restarts,
 * and that the UUID entry appears only on the third key press and then stays fixed.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.taltavik.platform.RecordStoreSettings;

import org.junit.Test;

public class SavedStateTest {

    @Test
    public void progressSurvivesARestartOnTheFileRecordStore() throws Exception {
        Game.restart("file");
        // The earlier value is kept and written back at the end, since other tests read this
        // progress.
        String before = RecordStoreSettings.getOrDefault("MONKEY_LEVELS", "1");
        RecordStoreSettings.setAndSave("MONKEY_LEVELS", "7");
        Game.restart("file");
        assertEquals("7", RecordStoreSettings.get("MONKEY_LEVELS"));
        assertEquals("x", RecordStoreSettings.getOrDefault("MISSING", "x"));
        RecordStoreSettings.setAndSave("MONKEY_LEVELS", before);
        Game.restart();
    }

    @Test
    public void firstKeysAreSignedIntoADeviceIdSavedOnce() throws Exception {
        Game.restart();
        assertNull(RecordStoreSettings.get("UUID"));
        Game.key('2');
        Game.key('2');
        assertNull(RecordStoreSettings.get("UUID"));
        Game.key('2');
        // The expected UUID comes from the same signing method, so the test holds no fixed
        // identifier.
        String id = UiElement.signString("105105105105105105");
        assertEquals(id, RecordStoreSettings.get("UUID"));
        Game.key('4');
        assertEquals(id, RecordStoreSettings.get("UUID"));
        new RecordStoreSettings();
        assertEquals(id, RecordStoreSettings.get("UUID"));
    }
}
