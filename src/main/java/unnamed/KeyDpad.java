/*
 * Moves an on-screen selector with direction keys on devices without touch input; on touch devices
 * every method returns at once. init sizes the step and centres the selector, the key handlers set
 * and clear one held flag per direction, update moves the selector one step per held flag on each
 * call and keeps it on screen, and render draws it. All state is static and shared.
 */
package unnamed;

import com.taltavik.platform.Bitmap;
import com.taltavik.platform.GameMIDlet;

import javax.microedition.lcdui.Graphics;

public class KeyDpad {

    /**
     * Pixels moved per update for each held direction.
     */
    private static int selectorSize;
    private static Bitmap selectorImage;
    public static Point selectorPosition;

    private static boolean rightHeld;
    private static boolean upHeld;
    private static boolean leftHeld;
    private static boolean downHeld;

    public int selectorFrame;
    public long selectorTimer;

    public static void init() {
        if (GameMIDlet.instance.isTouchSupported()) {
            return;
        }

        // One percent of the screen width, truncated: a 240-pixel-wide screen gives a step of 2.
        selectorSize = (int) (Config.screenWidth * 0.01f);
        selectorImage = new Bitmap("monkey_lander/gui_controls/selector.png");
        selectorPosition = new Point(Config.screenWidth / 2, Config.screenHeight / 2);

        // Resets the held flags so the selector starts still.
        rightHeld = false;
        downHeld = false;
        leftHeld = false;
        upHeld = false;
    }

    public static void render(Graphics g) {
        if (GameMIDlet.instance.isTouchSupported()) {
            return;
        }

        if (selectorImage != null && selectorPosition != null) {
            Bitmap.drawBitmap(g, selectorImage, (int)selectorPosition.x, (int)selectorPosition.y);
        }
    }

    public static void update() {
        if (GameMIDlet.instance.isTouchSupported()) {
            return;
        }

        if (selectorPosition != null) {
            // Flags add independently, so two held directions move diagonally and opposite ones
            // cancel out.
            if(rightHeld) {
                selectorPosition.x += selectorSize;
            }
            if(upHeld) {
                selectorPosition.y -= selectorSize;
            }
            if(leftHeld) {
                selectorPosition.x -= selectorSize;
            }
            if(downHeld) {
                selectorPosition.y += selectorSize;
            }

            // Keeps the selector within 0 and the screen size inclusive, so it can sit exactly on
            // the right or bottom edge.
            selectorPosition.x = MathUtil.clamp(selectorPosition.x, 0, Config.screenWidth);
            selectorPosition.y = MathUtil.clamp(selectorPosition.y, 0, Config.screenHeight);

            if (selectorPosition.x >= Config.screenWidth) {
                selectorPosition.x = Config.screenWidth;
            } else if (selectorPosition.x <= 0) {
                selectorPosition.x = 0;
            }

            if (selectorPosition.y >= Config.screenHeight) {
                selectorPosition.y = Config.screenHeight;
            } else if (selectorPosition.y <= 0) {
                selectorPosition.y = 0;
            }
        }
    }

    public static void onKeyPressed(int key) {
        // Two key codes map to each direction; other codes are ignored.
        switch (key) {
            case 107:
            case 116:
                leftHeld = true;
                break;

            case 109:
            case 117:
                rightHeld = true;
                break;

            case 105:
            case 114:
                upHeld = true;
                break;

            case 111:
            case 115:
                downHeld = true;
                break;
        }
    }
    
    public static void onKeyReleased(int key) {
        // Both codes of a direction share one flag, so releasing either clears it even while the
        // other is still down.
        switch (key) {
            case 107:
            case 116:
                leftHeld = false;
                break;

            case 109:
            case 117:
                rightHeld = false;
                break;

            case 105:
            case 114:
                upHeld = false;
                break;

            case 111:
            case 115:
                downHeld = false;
                break;
        }
    }

} // end class
