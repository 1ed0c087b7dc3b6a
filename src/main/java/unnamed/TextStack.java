/*
 * An upper-cased title line with child sprites stacked beneath it. setTop assigns every position,
 * and draw then paints the title and each child where setTop placed them.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class TextStack extends Sprite {
    private static BitmapFont font;
    private static int spacing;
    private com.taltavik.platform.ElementList children = new com.taltavik.platform.ElementList();
    private String text;

    public TextStack(String text) {
        this.text = text.toUpperCase();
    }

    public final void addChild(Sprite s) {
        this.children.add(s);
    }

    final Sprite getChild(int i) {
        return (Sprite) this.children.get(i);
    }

    // Lays out the title and then each child below it, one after another.
    public final void setTop(float top) {
        this.top = top;
        // The first child starts one font line plus spacing below the title. For example, top 0,
        // line height 20 and spacing 10 place it at 30.
        float nextLineY = this.top + font.getLineHeight() + spacing;
        for (int i = 0; i < this.children.size(); i++) {
            Sprite sprite = getChild(i);
            sprite.setTop(nextLineY);
            nextLineY = sprite.getBottom();
            // Spacing is added only after the last child. Children ending at 55 and 80 give the
            // stack a bottom of 90. With no children, the bottom is just below the title line with
            // no extra gap.
            if (i == this.children.size() - 1) {
                nextLineY += spacing;
            }
        }
        this.bottom = nextLineY;
    }

    /**
     * setTop must run before this call, since the children draw at the positions it assigned.
     */
    public final void draw(Graphics g) {
        int left = (Config.screenWidth / 2) - (font.measureWidth(this.text) / 2);
        font.drawString(this.text, g, left, (int) getTop());
        for (int i = 0; i < this.children.size(); i++) {
            getChild(i).draw(g);
        }
    }

    public static void setFont(BitmapFont newFont, int space) {
        font = newFont;
        spacing = 10;
    }

    public static void clearFont() {
        font = null;
    }
}
