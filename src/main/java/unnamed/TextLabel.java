package unnamed;

import javax.microedition.lcdui.Graphics;

public final class TextLabel extends Sprite {
    private static BitmapFont font;
    private static int spacing;
    private String text;

    public TextLabel(String text2) {
        this.text = text2.toUpperCase();
    }

    public final void setSpeed(float y) {
        this.x = y;
        this.y = this.x + ((float) (font.getLineHeight() + spacing));
    }

    final void draw(Graphics g) {
        font.drawString(this.text, g, (Config.screenWidth / 2) - (font.measureWidth(this.text) / 2), (int) getX());
    }

    public static void setFont(BitmapFont newFont, int space) {
        font = newFont;
        spacing = 5;
    }

    public static void clearFont() {
        font = null;
    }
}
