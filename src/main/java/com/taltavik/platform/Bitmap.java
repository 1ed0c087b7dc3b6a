/*
 * Wraps an LCDUI Image and holds the static drawing helpers the game calls with a Graphics: image
 * draws, region copies, nearest-pixel scaling, quarter-turn rotation, filled rectangles and
 * default-font text. Colours given as strings go through parseColor. The wrapped-text draw and
 * getWrappedTextHeight both split text through wrap, so for the same text and width the drawn
 * lines and the measured height agree.
 */
package com.taltavik.platform;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * An image, with the drawing helpers the game uses.
 */
public class Bitmap {
    public Image image;

    public Bitmap(Image image) {
        this.image = image;
    }

    /**
     * Loads an image from a resource path, with or without a leading '/'.
     */
    public Bitmap(String path) {
        // Image.createImage looks the name up from the classpath root only when it has a leading
        // slash, so "a/b.png" becomes "/a/b.png".
        if (!path.startsWith("/")) {
            path = "/" + path;
        }
        try {
            this.image = Image.createImage(path);
        } catch (java.io.IOException e) {
            // A missing or unreadable image becomes an unchecked exception that names the path.
            throw new IllegalArgumentException(new StringBuffer().append("No image ").append(path).toString());
        }
    }

    public final int getWidth() {
        return this.image.getWidth();
    }

    public final int getHeight() {
        return this.image.getHeight();
    }

    public static void drawBitmap(Graphics g, Bitmap bitmap, int x, int y) {
        g.drawImage(bitmap.image, x, y, Graphics.TOP | Graphics.LEFT);
    }

    public static void drawBitmap(Graphics g, SpriteSet frame, int x, int y) {
        // The frame's offsetX and offsetY move it from the requested point, so each frame of a
        // sheet drawn at the same x and y keeps its own placement.
        drawBitmap(g, frame.image, x + frame.offsetX, y + frame.offsetY);
    }

    public static Bitmap getRegion(Bitmap bitmap, int x, int y, int width, int height) {
        // Copies the width x height area at x, y into a new image without rotation;
        // Image.createImage rejects an area that reaches outside the source.
        return new Bitmap(Image.createImage(bitmap.image, x, y, width, height, Sprite.TRANS_NONE));
    }

    /**
     * Scales to width x height (at least 1 x 1) by nearest pixel.
     */
    public static Bitmap resize(Bitmap bitmap, int width, int height) {
        int sourceWidth = bitmap.getWidth();
        int sourceHeight = bitmap.getHeight();
        width = Math.max(1, width);
        height = Math.max(1, height);
        int[] source = new int[sourceWidth * sourceHeight];
        bitmap.image.getRGB(source, 0, sourceWidth, 0, 0, sourceWidth, sourceHeight);
        int[] scaled = new int[width * height];
        for (int y = 0; y < height; y++) {
            // Each target row reads source row y * sourceHeight / height, using integer division;
            // halving a 4-row image to 2 rows picks source rows 0 and 2.
            int row = (y * sourceHeight / height) * sourceWidth;
            for (int x = 0; x < width; x++) {
                // Columns map the same way: going from 4 source columns to 2, x = 1 reads column 1
                // * 4 / 2 = 2.
                scaled[y * width + x] = source[row + x * sourceWidth / width];
            }
        }
        // The true flag keeps the alpha channel, so transparent pixels stay transparent after
        // scaling.
        return new Bitmap(Image.createRGBImage(scaled, width, height, true));
    }

    /**
     * Rotates clockwise by 90, 180 or 270 degrees.
     */
    public static Bitmap rotate(Bitmap bitmap, int degrees) {
        // Only 90 and 180 are matched; any other value, 0 included, gives the 270 degree turn.
        int transform = degrees == 90 ? Sprite.TRANS_ROT90 : degrees == 180 ? Sprite.TRANS_ROT180 : Sprite.TRANS_ROT270;
        return new Bitmap(Image.createImage(bitmap.image, 0, 0, bitmap.getWidth(), bitmap.getHeight(), transform));
    }

    public static void fillRect(Graphics g, int x, int y, int width, int height, int red, int green, int blue) {
        g.setColor(red, green, blue);
        g.fillRect(x, y, width, height);
    }

    public static void fillRect(Graphics g, int x, int y, int width, int height, String color) {
        g.setColor(parseColor(color));
        g.fillRect(x, y, width, height);
    }

    public static void drawString(Graphics g, String text, int x, int y, int red, int green, int blue) {
        g.setColor(red, green, blue);
        g.setFont(Font.getDefaultFont());
        g.drawString(text, x, y, Graphics.TOP | Graphics.LEFT);
    }

    public static int getTextWidth(String text) {
        return Font.getDefaultFont().stringWidth(text);
    }

    public static void drawWrappedText(Graphics g, String text, int x, int y, int width) {
        drawWrappedText(g, text, x, y, width, "FFFFFF");
    }

    /**
     * Draws the text in lines no wider than width, breaking between words.
     */
    public static void drawWrappedText(Graphics g, String text, int x, int y, int width, String color) {
        Font font = Font.getDefaultFont();
        Vector lines = wrap(text, width);
        g.setColor(parseColor(color));
        g.setFont(font);
        for (int i = 0; i < lines.size(); i++) {
            g.drawString((String) lines.elementAt(i), x, y + i * font.getHeight(), Graphics.TOP | Graphics.LEFT);
        }
    }

    public static int getWrappedTextHeight(String text, int width) {
        return wrap(text, width).size() * Font.getDefaultFont().getHeight();
    }

    private static Vector wrap(String text, int width) {
        Font font = Font.getDefaultFont();
        Vector lines = new Vector();
        if (text == null) {
            return lines;
        }
        String line = "";
        int start = 0;
        // Words are the runs between single spaces, so two spaces in a row give an empty word,
        // which still gets joined with a space.
        while (start < text.length()) {
            int end = text.indexOf(' ', start);
            if (end == -1) {
                end = text.length();
            }
            String word = text.substring(start, end);
            String candidate = line.length() == 0 ? word : new StringBuffer().append(line).append(' ').append(word).toString();
            // A word moves to a new line only when the current line already holds something, so
            // one word wider than width still gets its own line. For "ab cd" where only "ab" fits,
            // "ab" is stored and "cd" starts the next line.
            if (line.length() > 0 && font.stringWidth(candidate) > width) {
                lines.addElement(line);
                line = word;
            } else {
                line = candidate;
            }
            start = end + 1;
        }
        // Keeps the last line; null or empty text gives no lines, so its wrapped height is 0.
        if (line.length() > 0) {
            lines.addElement(line);
        }
        return lines;
    }

    // Reads "RRGGBB", "#RRGGBB" or "0xRRGGBB".
    private static int parseColor(String color) {
        if (color == null) {
            return 0;
        }
        color = color.trim();
        if (color.startsWith("#")) {
            color = color.substring(1);
        } else if (color.startsWith("0x") || color.startsWith("0X")) {
            color = color.substring(2);
        }
        // Parses the hex digits left after a "#" or "0x" prefix is dropped, so "#FF8000" gives
        // 0xFF8000; a null colour gives black, and a string that is not hex throws
        // NumberFormatException.
        return Integer.parseInt(color, 16);
    }
}
