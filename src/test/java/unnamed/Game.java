package unnamed;

import com.taltavik.platform.GameCanvas;
import com.taltavik.platform.GameMIDlet;

import java.io.File;
import java.lang.reflect.Field;

import org.microemu.app.Headless;

/**
 * Test helper: starts the MIDlet in MicroEmulator's headless host (again once it has exited) and
 * gives input through its game canvas, as the emulator does.
 */
public final class Game {
    static final int LEFT_SOFT = -6, RIGHT_SOFT = -7, FIRE = -5;

    public interface Condition {
        boolean holds() throws Exception;
    }

    public static synchronized GameCanvas start() throws Exception {
        if (GameMIDlet.instance == null || !canvas().running) {
            restart();
        }
        return canvas();
    }

    /** Starts a new MIDlet, with a new record store. */
    public static synchronized void restart() throws Exception {
        restart("memory");
    }

    /** Starts a new MIDlet on the "memory" or the "file" record store. */
    public static synchronized void restart(String recordStore) throws Exception {
        if (GameMIDlet.instance != null && GameMIDlet.instance.gameCanvas.running) {
            GameMIDlet.instance.exit();
        }
        // statics outlive the MIDlet in this JVM; a new MIDlet starts from none
        Config.currentScreen = null;
        Field seed = Config.class.getDeclaredField("uuidSeed");
        seed.setAccessible(true);
        seed.set(null, "");
        Headless.main(new String[] { "--rms", recordStore, "--resizableDevice", "240", "320", "--appclassloader", "system",
                "--propertiesjad", new File("src/test/resources/test.jad").getAbsolutePath(), "com.taltavik.platform.GameMIDlet" });
        waitFor(() -> Config.currentScreen instanceof MenuScreen);
    }

    public static GameCanvas canvas() {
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

    static Screen open(int id, int param) throws Exception {
        VisitSession.openScreen(id, param);
        return screen();
    }

    /** Opens the level select, then the level, as a player does. */
    static LevelScene level(int number) throws Exception {
        VisitSession.openScreen(1, 0);
        VisitSession.openScreen(2, number);
        waitFor(() -> EntityRegistry.gameObjects.size() > 1 && LevelScene.player != null && !LevelScene.transitionPending);
        Thread.sleep(200);
        return (LevelScene) screen();
    }

    static GameObject find(Class kind) {
        for (int i = 0; i < EntityRegistry.gameObjects.size(); i++) {
            if (kind.isInstance(EntityRegistry.gameObjects.get(i))) {
                return (GameObject) EntityRegistry.gameObjects.get(i);
            }
        }
        return null;
    }

    /** Puts the ship at (x, y) with input received, so that it falls from there. */
    static void placeShip(float x, float y) {
        LevelScene.inputReceived = true;
        LevelScene.player.position.x = x;
        LevelScene.player.position.y = y;
    }

    public static Object field(Class owner, Object target, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    public static void waitFor(Condition condition) throws Exception {
        waitFor(condition, 10000);
    }

    public static void waitFor(Condition condition, long timeoutMs) throws Exception {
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
