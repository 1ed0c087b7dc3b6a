/*
 * One upper-cased line of text drawn horizontally centred with a bitmap font that all labels
 * share.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class TextLabel extends Sprite {
    private static BitmapFont font;
    private static int spacing;
    private String text;

    public TextLabel(String text) {
        this.text = text.toUpperCase();
    }

    public final void setTop(float top) {
        this.top = top;
        // The label's height is one font line plus the static spacing. setFont must run first,
        // because setTop and draw both use the font.
        this.bottom = this.top + (font.getLineHeight() + spacing);
    }

    final void draw(Graphics g) {
        // Centring example: on a 240-wide screen, text 100 wide starts at x = 70.
        font.drawString(this.text, g, (Config.screenWidth / 2) - (font.measureWidth(this.text) / 2), (int) getTop());
    }

    public static void setFont(BitmapFont newFont, int space) {
        font = newFont;
        spacing = 5;
    }

    public static void clearFont() {
        font = null;
    }
}
