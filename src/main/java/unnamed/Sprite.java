package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Base class of the credit lines.
 */
public abstract class Sprite {
    float x;
    float y;

    public final float getX() {
        return this.x;
    }

    public final float getY() {
        return this.y;
    }

    public abstract void setSpeed(float y);

    abstract void draw(Graphics g);

    /**
     * A single line has no children.
     */
    public void addChild(Sprite child) {
    }
}
