package unnamed;

import com.taltavik.platform.GameCanvas;
import com.taltavik.platform.GameMIDlet;

import java.io.File;

import org.microemu.app.Headless;

/**
 * Test helper: starts the MIDlet once per test JVM in MicroEmulator's headless host and gives input
 * through its game canvas, as the emulator does.
 */
final class Game {
    static final int KEY_2 = '2', KEY_4 = '4', KEY_5 = '5', KEY_6 = '6', KEY_8 = '8';
    static final int LEFT_SOFT = -6, RIGHT_SOFT = -7, FIRE = -5;

    interface Condition {
        boolean holds() throws Exception;
    }

    static synchronized GameCanvas start() throws Exception {
        if (GameMIDlet.instance == null) {
            Headless.main(new String[] { "--resizableDevice", "240", "320", "--appclassloader", "system",
                    "--propertiesjad", new File("src/test/resources/test.jad").getAbsolutePath(), "com.taltavik.platform.GameMIDlet" });
            waitFor(() -> Config.currentScreen instanceof MenuScreen);
        }
        return canvas();
    }

    static GameCanvas canvas() {
        return GameMIDlet.instance.gameCanvas;
    }

    static Screen screen() {
        return Config.currentScreen;
    }

    static void key(int keyCode) {
        canvas().keyPressed(keyCode);
        canvas().keyReleased(keyCode);
    }

    static void tap(int x, int y) {
        canvas().pointerPressed(x, y);
        canvas().pointerReleased(x, y);
    }

    /** Opens a screen as the game's own buttons do, and waits for it. */
    static Screen open(int id, int param) throws Exception {
        VisitSession.openScreen(id, param);
        return screen();
    }

    static void waitFor(Condition condition) throws Exception {
        waitFor(condition, 10000);
    }

    static void waitFor(Condition condition, long timeoutMs) throws Exception {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            try {
                if (condition.holds()) {
                    return;
                }
            } catch (NullPointerException e) {
                // a screen half way through a change
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in " + timeoutMs + " ms");
            }
            Thread.sleep(20);
        }
    }
}
