/*
 * Holds the player and hazard animation frame sets, banana and platform bitmaps, and the pause and
 * direction button images as static fields that any class can read. Nothing here assigns them, so
 * each stays null until it is set from outside this class.
 */
package unnamed;

import com.taltavik.platform.Bitmap;
import com.taltavik.platform.SpriteSet;

public final class SpriteSheets {

    public static SpriteSet[] blowFrames;
    public static SpriteSet[] idleFrames;
    public static SpriteSet[] upFrames;
    public static SpriteSet[] leftFrames;
    public static SpriteSet[] rightFrames;
    public static SpriteSet[] upLeftFrames;
    public static SpriteSet[] upRightFrames;
    public static SpriteSet[] downFrames;
    public static SpriteSet[] levelCompleteFrames;
    public static SpriteSet[] upLoopFrames;
    public static SpriteSet[] leftLoopFrames;
    public static SpriteSet[] rightLoopFrames;
    public static SpriteSet[] upLeftLoopFrames;
    public static SpriteSet[] upRightLoopFrames;
    public static SpriteSet[] dieFrames;
    public static SpriteSet[] blackHoleFrames;
    public static SpriteSet[] spikeFrames;
    public static SpriteSet[] gasFrames;

    public static Bitmap[] bananaImages;
    public static Bitmap[] platformImages;
    public static Bitmap pauseImage;
    public static Bitmap[] upButtonImages;
    public static Bitmap[] leftButtonImages;
    public static Bitmap[] rightButtonImages;

} // end class
