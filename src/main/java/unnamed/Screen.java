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
    public abstract void onKeyHeld(int key);
    public abstract void onPointerReleased(int id, int x, int y);
    public abstract void onSelect();
    public abstract void onEnter();
    public abstract void onExit();
    public abstract void onPause();

    public void onCommand(Command command) {}

} // end class
