package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Base class of the credit lines.
 */
public abstract class Sprite {
    float top;
    float bottom;

    public final float getTop() {
        return this.top;
    }

    public final float getBottom() {
        return this.bottom;
    }

    public abstract void setTop(float top);

    abstract void draw(Graphics g);

    /**
     * A single line has no children.
     */
    public void addChild(Sprite child) {
    }
}
