package unnamed;

import com.taltavik.platform.Bitmap;
import com.taltavik.platform.SpriteSet;

public final class SpriteSheets {

    public static SpriteSet[] enemyFrames;
    public static SpriteSet[] playerFrames;
    public static SpriteSet[] coinFrames;
    public static SpriteSet[] bombFrames;
    public static SpriteSet[] explosionFrames;
    public static SpriteSet[] cloudFrames;
    public static SpriteSet[] birdFrames;
    public static SpriteSet[] planetFrames;
    public static SpriteSet[] starFrames;
    public static SpriteSet[] rocketFrames;
    public static SpriteSet[] fuelFrames;
    public static SpriteSet[] buttonFrames;
    public static SpriteSet[] numberFrames;
    public static SpriteSet[] textFrames;
    public static SpriteSet[] iconFrames;
    public static SpriteSet[] logoFrames;
    public static SpriteSet[] menuFrames;
    public static SpriteSet[] hudFrames;

    public static Bitmap[] tileImages;
    public static Bitmap[] backgroundImages;
    public static Bitmap selectorImage;
    public static Bitmap[] bonusImages;
    public static Bitmap[] warningImages;
    public static Bitmap[] effectImages;

} // end class
