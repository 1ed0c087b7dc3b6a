/*
 * Holds a background image and draws it, repeating it once to the right when it is narrower than
 * the screen. It also provides a static URL percent-encoder.
 */
package unnamed;

import com.taltavik.platform.Bitmap;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;

import javax.microedition.lcdui.Graphics;

public class Background {
    public Bitmap image;
    public int width;
    public int scrollX;

    /**
     * Encodes the string's bytes. Letters, digits and . - * _ pass through, a space becomes %20,
     * and other bytes become %XX. A lead byte from 0x80 to 0xDF carries one following byte, one
     * from 0xE0 to 0xEF carries two, and one from 0xF0 up carries three, so "é" in UTF-8 becomes
     * %C3%A9. An unsupported encoding falls back to the platform default.
     */
    public static String urlEncode(String str, String enc) {
        if (str == null)
            throw new IllegalArgumentException("String must not be null");
        if (enc == null)
            enc = "UTF-8";

        ByteArrayInputStream buf;
        try {
            buf = new ByteArrayInputStream(str.getBytes(enc));
        } catch (UnsupportedEncodingException e1) {
            buf = new ByteArrayInputStream(str.getBytes());
        }

        int in = buf.read();
        StringBuffer out = new StringBuffer();
        while (in >= 0) {
            if ((in >= 'a' && in <= 'z') ||
                    (in >= 'A' && in <= 'Z') ||
                    (in >= '0' && in <= '9') ||
                    in == '.' || in == '-' ||
                    in == '*' || in == '_') {
                out.append((char) in);
            } else if (in == ' ') {
                out.append("%20");
            } else if (in < 0x80) {
                out.append(toPercentHex(in));
            } else if (in < 0xE0) {
                out.append(toPercentHex(in));
                out.append(toPercentHex(buf.read()));
            } else if (in < 0xF0) {
                out.append(toPercentHex(in));
                out.append(toPercentHex(buf.read()));
                out.append(toPercentHex(buf.read()));
            } else {
                out.append(toPercentHex(in));
                out.append(toPercentHex(buf.read()));
                out.append(toPercentHex(buf.read()));
                out.append(toPercentHex(buf.read()));
            }
            in = buf.read();
        }
        return out.toString();
    }

    private static String toPercentHex(int value) {
        // Pads single hex digits, so 10 becomes %0A.
        String s = value < 0x10 ? "%0" : "%";
        return s + Integer.toHexString(value).toUpperCase();
    }

    private Background() {
    }

    public Background(String resource) {
        this.image = new Bitmap(resource);
        this.width = this.image.getWidth();
        this.scrollX = 0;
    }

    public void render(Graphics g) {
        // With width 100 on a 240-wide screen, the image is drawn at x 0 and x 100. An image at
        // least as wide as the screen, or with width zero or less, is drawn once at the origin.
        if (this.width <= 0) {
            this.scrollX = 0;
        } else if (this.width < Config.screenWidth) {
            Bitmap.drawBitmap(g, this.image, 0, 0);
            Bitmap.drawBitmap(g, this.image, this.width, 0);
            return;
        }
        Bitmap.drawBitmap(g, this.image, 0, 0);
    }
}
