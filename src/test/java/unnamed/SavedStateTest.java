package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.taltavik.platform.RecordStoreSettings;

import org.junit.Test;

public class SavedStateTest {

    @Test
    public void valuesSurviveANewSettingsRead() throws Exception {
        Game.start();
        RecordStoreSettings.setAndSave("MONKEY_LEVELS", "7");
        RecordStoreSettings.setAndSave("NOTE", "a|b");
        // as startApp does when the MIDlet starts again
        new RecordStoreSettings();
        assertEquals("7", RecordStoreSettings.get("MONKEY_LEVELS"));
        // the first '|' separates key and value
        assertEquals("a|b", RecordStoreSettings.get("NOTE"));
        assertEquals("x", RecordStoreSettings.getOrDefault("MISSING", "x"));
    }

    @Test
    public void firstKeysAreSignedIntoADeviceIdSavedOnce() throws Exception {
        Game.restart();
        assertNull(RecordStoreSettings.get("UUID"));
        Game.key('2');
        Game.key('2');
        assertNull(RecordStoreSettings.get("UUID"));
        Game.key('2');
        String id = UiElement.signString("105105105105105105");
        assertEquals(id, RecordStoreSettings.get("UUID"));
        Game.key('4');
        assertEquals(id, RecordStoreSettings.get("UUID"));
        new RecordStoreSettings();
        assertEquals(id, RecordStoreSettings.get("UUID"));
    }
}
