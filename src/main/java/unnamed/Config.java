/*
 * Holds the screen size read from the MIDlet and forwards game-loop and input callbacks to
 * currentScreen, doing nothing while it is null. Key presses and pointer drags also feed a seed
 * which, once long enough, is signed into a device id and saved under "UUID".
 */
package unnamed;

import com.taltavik.platform.GameMIDlet;
import com.taltavik.platform.RecordStoreSettings;
import com.taltavik.platform.SoundPlayer;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Graphics;
import javax.microedition.m3g.Camera;
import javax.microedition.m3g.Graphics3D;

public final class Config {
    /**
     * Both stay 0 until an instance is constructed, so anything that sizes itself from them must
     * be created afterwards.
     */
    public static int screenHeight = 0;
    public static int screenWidth = 0;
    private static boolean uuidStored = false;
    private static String uuidSeed = "";
    private static String deviceId = "";
    private static Graphics3D graphics3D = null;
    private static Camera camera = null;

    public static Screen currentScreen;

    static {
        VectorUtil.createVector(0.0f, 0.0f, 1.0f);
        VectorUtil.createVector(0.0f, 0.0f, 0.0f);
    }

    public Config() {
        screenWidth = GameMIDlet.instance.getWidth();
        screenHeight = GameMIDlet.instance.getHeight();
        SoundPlayer.load("/audio/click.wav");
        String supports = System.getProperty("supports.mixing");
        boolean mixingSupported = false;
        if (supports != null) {
            if (supports.trim().toLowerCase().equals("true")) {
                mixingSupported = true;
            }
        }
        // A UUID already in the record store marks the id as stored, so recordSeed never collects
        // again.
        uuidStored = RecordStoreSettings.get("UUID") != null;
    }

    public static void tick() {
        // Exceptions from the screen are printed and swallowed so that one failing frame does not
        // stop the loop; render does the same.
        try {
            if (currentScreen != null) {
                currentScreen.update();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void render(Graphics g, float f) {
        try {
            if (currentScreen != null) {
                currentScreen.render(g);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void pause() {
        if (currentScreen != null) {
            currentScreen.onHide();
        }
    }

    public void pressKey(int key) {
        if (currentScreen != null) {
            currentScreen.onKeyPressed(key);
        }
        recordSeed(key, key);
    }

    public static void releaseKey(int key) {
        if (currentScreen != null) {
            currentScreen.onKeyReleased(key);
        }
    }

    public static void pressPointer(int pointerId, int x, int y) {
        if (currentScreen != null) {
            currentScreen.onPointerPressed(pointerId, x, y);
        }
    }

    public void dragPointer(int pointerId, int x, int y) {
        if (currentScreen != null) {
            currentScreen.onPointerDragged(pointerId, x, y);
        }
        recordSeed(x, y);
    }

    public static void releasePointer(int pointerId, int x, int y) {
        if (currentScreen != null) {
            // A release is passed on with only the pointer id.
            currentScreen.onPointerReleased(pointerId);
        }
    }

    public static void swipe(int key) {
        if (currentScreen != null) {
            currentScreen.onSwipe();
        }
    }

    public static void back() {
        if (currentScreen != null) {
            currentScreen.onBack();
        }
    }

    public static void command(Command command) {
        if (currentScreen != null) {
            currentScreen.onCommand(command);
        }
    }

    // Collects input values until enough are gathered to derive and store a device id.
    private static void recordSeed(int i, int j) {
        // Each call appends both numbers as decimal text. Key 5 adds "55", so seven presses give
        // 14 characters, which passes the length check and stores the signed id.
        if (!uuidStored) {
            uuidSeed = new StringBuffer().append(uuidSeed).append(i).append(j).toString();
        }
        if (!uuidStored) {
            if (uuidSeed.length() > 13) {
                deviceId = UiElement.signString(uuidSeed);
                uuidStored = true;
                RecordStoreSettings.setAndSave("UUID", deviceId);
            }
        }
    }

    public static void init() {
        VisitSession.initScreen();
    }
}
