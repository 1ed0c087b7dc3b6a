/*
 * Holds one screen element, which is an image, a text label or an invisible hit area, along with
 * its type code, position and press area, and draws it. Screens ask contains for each press and
 * act on getType. Type 11 treats its text as a level number and draws it from Inventory's unlocked
 * count and banana records. The class also carries shared static helpers: the device id hash,
 * blocking HTTP GET and POST, image download, opening a URL, sleeping and dialogs.
 */
package unnamed;

import com.taltavik.platform.Bitmap;
import com.taltavik.platform.GameMIDlet;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An on-screen button, image or text label, and the helpers the screens share. The type tells the
 * screens what a press does; type 11 is a level button, which shows its level's number and best
 * bananas, or a lock past the unlocked levels.
 */
public final class UiElement {
    public static Bitmap bananaArrayImage;

    private int type;
    private int x;
    private int y;
    private int width;
    private int height;
    private Bitmap image;
    private BitmapFont font;
    /** Two images, the first of which is drawn; set on the level's control buttons. */
    public Bitmap[] images;
    public String text;

    public UiElement(int type, int x, int y, Bitmap image) {
        // The press area is the image's own size, so image must not be null here.
        this(type, x, y, image, image.getWidth(), image.getHeight());
    }

    public UiElement(int type, int x, int y, int width, int height) {
        this(type, x, y, (Bitmap) null, width, height);
    }

    /**
     * A text label centred on x.
     */
    public UiElement(int type, int x, int y, String text, BitmapFont font) {
        // The size stays 0 x 0, so contains is false for every point and a text label never takes
        // presses.
        this(type, x, y, (Bitmap) null, 0, 0);
        this.text = text;
        this.font = font;
    }

    /**
     * An image with its text centred on it.
     */
    public UiElement(int type, int x, int y, Bitmap image, String text, BitmapFont font) {
        this(type, x, y, image);
        this.text = text;
        this.font = font;
    }

    /**
     * An image answering presses in the width x height area from its corner.
     */
    public UiElement(int type, int x, int y, Bitmap image, int width, int height) {
        this.type = type;
        this.x = x;
        this.y = y;
        this.image = image;
        this.width = width;
        this.height = height;
    }

    public final int getType() {
        return this.type;
    }

    public final boolean contains(Point point) {
        // Half-open test: the left and top edges count and the right and bottom do not, so a
        // 40-wide element at x 10 covers 10 to 49.
        return point.x >= this.x && point.x < this.x + this.width && point.y >= this.y && point.y < this.y + this.height;
    }

    public final void draw(Graphics g) {
        // A set images array takes priority over image, and only images[0] is drawn.
        if (this.images != null) {
            Bitmap.drawBitmap(g, this.images[0], this.x, this.y);
        } else if (this.image != null) {
            Bitmap.drawBitmap(g, this.image, this.x, this.y);
        }
        if (this.text == null || this.font == null) {
            return;
        }
        if (this.type == 11) {
            // Type 11 text must hold a decimal number, because parseInt throws otherwise.
            drawLevel(g, Integer.parseInt(this.text));
        } else if (this.image != null) {
            // Centres the text vertically: on a 40-high image with 16-pixel lines, the text starts
            // at y + 12.
            drawCentred(g, this.text, this.y + (this.height - this.font.getLineHeight()) / 2);
        } else {
            // Text with no image is centred horizontally on x, with its top at y.
            this.font.drawString(this.text, g, this.x - this.font.measureWidth(this.text) / 2, this.y);
        }
    }

    private void drawLevel(Graphics g, int level) {
        if (level > Inventory.unlockedLevels) {
            Bitmap lock = Inventory.lockImage;
            Bitmap.drawBitmap(g, lock, this.x + (this.width - lock.getWidth()) / 2, this.y + (this.height - lock.getHeight()) / 2);
            return;
        }
        drawCentred(g, this.text, this.y + 2);
        int bananasX = this.x + (this.width - bananaArrayImage.getWidth()) / 2;
        int bananasY = this.y + this.height - bananaArrayImage.getHeight();
        Bitmap.drawBitmap(g, bananaArrayImage, bananasX, bananasY);
        // The strip is split into three equal slots. With a 60-pixel strip and 2 bananas, filled
        // images go at bananasX and bananasX + 20; more than 3 bananas still fill only 3 slots.
        int slot = bananaArrayImage.getWidth() / 3;
        for (int i = 0; i < Inventory.levelBananas[level] && i < 3; i++) {
            Bitmap.drawBitmap(g, Inventory.bananaFilledImage, bananasX + i * slot, bananasY);
        }
    }

    private void drawCentred(Graphics g, String line, int top) {
        this.font.drawString(line, g, this.x + (this.width - this.font.measureWidth(line)) / 2, top);
    }

    /**
     * Turns the gathered input seed into a device id of 16 hex digits.
     */
    public static String signString(String seed) {
        // 64-bit FNV-1a over the seed's chars; the multiplication wraps on overflow.
        long hash = 0xcbf29ce484222325L;
        for (int i = 0; i < seed.length(); i++) {
            hash ^= seed.charAt(i);
            hash *= 0x100000001b3L;
        }
        StringBuffer id = new StringBuffer();
        // Takes 16 nibbles from the top down, so leading zeros are kept and the digits are
        // lowercase.
        for (int shift = 60; shift >= 0; shift -= 4) {
            id.append(Character.forDigit((int) ((hash >>> shift) & 0xF), 16));
        }
        return id.toString();
    }

    public static Bitmap loadImage(String url) throws Exception {
        byte[] data = request(url, null);
        return new Bitmap(Image.createImage(data, 0, data.length));
    }

    /**
     * Sends a GET, or a POST of data when it is not null, and returns the response body.
     */
    public static String httpRequest(String url, String data) throws Exception {
        return new String(request(url, data), "UTF-8");
    }

    private static byte[] request(String url, String data) throws Exception {
        HttpConnection connection = (HttpConnection) Connector.open(url);
        InputStream in = null;
        try {
            // The POST body has to be written before getResponseCode, which moves the connection
            // to its connected state.
            if (data != null) {
                connection.setRequestMethod(HttpConnection.POST);
                OutputStream out = connection.openOutputStream();
                out.write(data.getBytes("UTF-8"));
                out.close();
            }
            // Any status other than 200 throws, with the code in the message.
            if (connection.getResponseCode() != HttpConnection.HTTP_OK) {
                throw new Exception(new StringBuffer().append("HTTP ").append(connection.getResponseCode()).toString());
            }
            in = connection.openInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int read;
            // Reads in 1024-byte pieces until the end of the stream.
            while ((read = in.read(buffer)) != -1) {
                body.write(buffer, 0, read);
            }
            return body.toByteArray();
        } finally {
            // The stream and the connection are closed on success and on failure alike.
            if (in != null) {
                in.close();
            }
            connection.close();
        }
    }

    public static void openUrl(String url) {
        try {
            GameMIDlet.instance.platformRequest(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void sleep(int millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
        }
    }

    public static boolean confirm(String title, String text) {
        // True only when the player picks the first option, "Yes".
        return GameMIDlet.instance.showOptionsDialog(title, text, "Yes", "No") == 1;
    }

    public static void showError(String text) {
        // The error alert returns to the game canvas when it is dismissed.
        Display.getDisplay(GameMIDlet.instance).setCurrent(new Alert("Error", text, null, AlertType.ERROR), GameMIDlet.instance.gameCanvas);
    }
}
