/*
 * Checks the state after launch: the canvas is the current displayable, and the main menu shows
 * with its music at 240 by 320. It also checks that the frame loop moves the credits and that the
 * backlight is held at level 100 through NokiaBacklight.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.nokia.mid.ui.DeviceControl;
import com.taltavik.platform.GameMIDlet;

import javax.microedition.lcdui.Display;

import org.junit.Test;

public class StartTest {

    @Test
    public void startShowsTheCanvasAndTheMainMenuWithItsMusic() throws Exception {
        Game.restart();
        assertSame(Game.canvas(), Display.getDisplay(GameMIDlet.instance).getCurrent());
        assertTrue(Game.screen() instanceof MenuScreen);
        assertEquals(240, Config.screenWidth);
        assertEquals(320, Config.screenHeight);
        assertNotNull(Game.field(AudioManager.class, null, "menuMusic"));
        // the loop runs: the credits scroll by themselves
        CreditsScreen credits = (CreditsScreen) Game.open(3, 0);
        float start = (Float) Game.field(CreditsScreen.class, credits, "scrollOffset");
        Thread.sleep(300);
        // A fall of more than 3 in 300 ms shows that frames are updating the screen.
        assertTrue((Float) Game.field(CreditsScreen.class, credits, "scrollOffset") < start - 3);
        Game.open(0, 0);
    }

    @Test
    public void backlightIsKeptOnWhileTheGameRuns() throws Exception {
        Game.start();
        assertTrue(Game.field(GameMIDlet.class, GameMIDlet.instance, "backlight") instanceof NokiaBacklight);
        // DeviceControl keeps the last level it was given, so the wait reads that value back.
        Game.waitFor(() -> DeviceControl.getLightLevel() == 100);
    }
}
