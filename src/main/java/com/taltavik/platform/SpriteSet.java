package com.taltavik.platform;

import java.util.Vector;

/**
 * One frame of a sprite sheet: its image and the offset it is drawn at.
 */
public final class SpriteSet {
    public Bitmap image;
    public int offsetX;
    public int offsetY;
    public int width;
    public int height;

    /**
     * Reads name + ".sprites" (one <spr name x y w h fx fy> entry a frame) and cuts each frame out of
     * name + ".png".
     */
    public static SpriteSet[] load(String name) {
        String description = ResourceReader.readTextResource(name + ".sprites");
        Bitmap sheet = new Bitmap(name + ".png");
        Vector frames = new Vector();
        int offset = description.indexOf("<spr");
        while (offset != -1) {
            SpriteSet frame = new SpriteSet();
            int x = readValue(description, "x=\"", offset);
            int y = readValue(description, "y=\"", offset);
            frame.width = readValue(description, "w=\"", offset);
            frame.height = readValue(description, "h=\"", offset);
            frame.offsetX = readValue(description, "fx=\"", offset);
            frame.offsetY = readValue(description, "fy=\"", offset);
            frame.image = Bitmap.getRegion(sheet, x, y, frame.width, frame.height);
            frames.addElement(frame);
            offset = description.indexOf("<spr", offset + 1);
        }
        SpriteSet[] result = new SpriteSet[frames.size()];
        frames.copyInto(result);
        return result;
    }

    // Reads the number of the first attribute after the entry's name, as BitmapFont does.
    private static int readValue(String description, String attribute, int entry) {
        int start = description.indexOf(attribute, description.indexOf("\" ", entry + 11)) + attribute.length();
        return Integer.parseInt(description.substring(start, description.indexOf("\"", start)));
    }
}
