/*
 * Defines the callbacks each screen implements: update and render every frame, key, pointer and
 * swipe input, and back, hide and pause events. onCommand has an empty body, so subclasses
 * override it only when they need it.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Graphics;

/**
 * Base class for all screen classes.
 */
public abstract class Screen {

    public abstract void update();
    public abstract void render(Graphics g);

    public abstract void onKeyPressed(int key);
    public abstract void onKeyReleased(int key);
    public abstract void onPointerPressed(int id, int x, int y);
    public abstract void onPointerReleased(int pointerId);
    public abstract void onPointerDragged(int id, int x, int y);
    public abstract void onBack();
    public abstract void onSwipe();
    public abstract void onHide();
    public abstract void onPause();

    public void onCommand(Command command) {}

} // end class
