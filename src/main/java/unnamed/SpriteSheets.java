package unnamed;

import com.taltavik.platform.Bitmap;
import com.taltavik.platform.SpriteFrame;

public final class SpriteSheets {

    public static SpriteFrame[] enemyFrames;
    public static SpriteFrame[] playerFrames;
    public static SpriteFrame[] coinFrames;
    public static SpriteFrame[] bombFrames;
    public static SpriteFrame[] explosionFrames;
    public static SpriteFrame[] cloudFrames;
    public static SpriteFrame[] birdFrames;
    public static SpriteFrame[] planetFrames;
    public static SpriteFrame[] starFrames;
    public static SpriteFrame[] rocketFrames;
    public static SpriteFrame[] fuelFrames;
    public static SpriteFrame[] buttonFrames;
    public static SpriteFrame[] numberFrames;
    public static SpriteFrame[] textFrames;
    public static SpriteFrame[] iconFrames;
    public static SpriteFrame[] logoFrames;
    public static SpriteFrame[] menuFrames;
    public static SpriteFrame[] hudFrames;

    public static Bitmap[] tileImages;
    public static Bitmap[] backgroundImages;
    public static Bitmap selectorImage;
    public static Bitmap[] bonusImages;
    public static Bitmap[] warningImages;
    public static Bitmap[] effectImages;

} // end class
