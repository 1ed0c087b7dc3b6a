package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Base class of everything EntityRegistry updates and draws. The alpha marks the kind of object
 * for the ship's collision loop (200 platform, 201 ship, 202 banana, 203 fuel, 204 black hole).
 */
public abstract class GameObject {
    public int alpha;
    public Animation animation;
    public Point position;
    public int width;
    public int height;
    public Hitbox hitbox;

    public abstract void update();

    public abstract void paint(Graphics g);

    /**
     * Called by the animation when a sequence has played its loops.
     */
    public abstract void onAnimationEnd(int sequence);
}
