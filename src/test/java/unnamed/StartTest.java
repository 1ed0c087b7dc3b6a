package unnamed;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.taltavik.platform.GameMIDlet;

import javax.microedition.lcdui.Display;

import org.junit.Test;

public class StartTest {

    @Test
    public void startShowsTheCanvasAndTheMainMenu() throws Exception {
        Game.start();
        assertSame(Game.canvas(), Display.getDisplay(GameMIDlet.instance).getCurrent());
        assertTrue(Game.screen() instanceof MenuScreen);
        assertTrue(Game.canvas().running);
    }
}
