/*
 * The in-level screen of a lander game. The constructor loads the shared sprite sheets, picks a
 * background, a tile map and two tilesets from the level number, and builds three panels of UI
 * elements: the playing HUD, the pause menu and the level-complete block. update steps the world
 * unless paused, and render draws the world with whichever panel is active on top. Key and pointer
 * input set the player's thrust flags and horizontal input, and buttonStates records per pointer
 * which movement button it holds so a release can undo it. Most state lives in static fields read
 * by other classes. onPause resets them, so the constructor must run again before the screen is
 * reused.
 */
package unnamed;

import com.taltavik.platform.GameMIDlet;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.ElementList;
import com.taltavik.platform.RecordStoreSettings;
import com.taltavik.platform.SpriteSet;

import javax.microedition.lcdui.Graphics;

public final class LevelScene extends Screen {
    /**
     * Every input handler and the pause helpers dereference this without a null check, so it must
     * be assigned before the first input reaches the screen. onPause sets it back to null.
     */
    public static EntityWrapper player;
    public static TileMap level;
    /**
     * The first selected tileset followed by the second. Its length is the sum of the two lengths.
     */
    public static SpriteSet[] tilesets;
    private static Background background;
    /**
     * Reset to 0 by the constructor and by onPause. Passed to EntityRegistry.updateWorld on each
     * unpaused update.
     */
    public static float cameraX;
    public static float cameraY;
    /**
     * Always one of mainPanel, pausePanel or levelCompletePanel while the level runs. render draws
     * its elements, onPointerPressed hit-tests them, and several methods compare it with equals to
     * tell which menu is up.
     */
    private static ElementList activePanel;
    public static ElementList mainPanel;
    private static ElementList pausePanel;
    private static ElementList levelCompletePanel;
    private UiElement leftButton;
    private UiElement rightButton;
    private UiElement upButton;
    /**
     * While true, update skips the world step. It is set by the pause menu, the level-complete
     * panel, the first-frame handoff in render, onHide and onBack.
     */
    public static boolean paused = false;
    /**
     * Indexed by pointer id, so only ids 0 to 4 fit; a higher id throws
     * ArrayIndexOutOfBoundsException. Each slot holds the type of the movement button (8 left, 9
     * right, 10 up) that the pointer last pressed. The constructor fills it with 17 and onPause
     * with zeros, and neither value matches a case in onPointerReleased.
     */
    private static int[] buttonStates = new int[5];
    /**
     * Only 1 to 30 have assets in the constructor's switch. The "next" button increments it in
     * place before opening the next level.
     */
    public static int levelNumber;
    /**
     * Worth 200 points each in showLevelComplete, which also shows one banana icon per banana up
     * to three.
     */
    public static int bananasCollected;
    /**
     * Wall-clock milliseconds when the constructor ran. showLevelComplete turns the difference
     * into whole seconds.
     */
    private static long levelStartTime;
    private static int score;
    private static int elapsedSeconds;
    /**
     * Set to true by any key press and by any pointer press that passes the 200 ms check. Reset to
     * false by the constructor and onPause.
     */
    public static boolean inputReceived;
    public static boolean unusedFlag = false;
    /**
     * Set only in the constructor. onPointerPressed therefore ignores presses during the first 200
     * ms after the screen is built, and none after that.
     */
    private long lastTouchTime;
    /**
     * Raised by render on the first frame of certain levels. Lowered again by the same call once
     * the handoff to screen 2 is made.
     */
    public static boolean transitionPending;
    /**
     * render only checks it for zero. Restart and "next" set it back to 0, and onPause leaves it
     * unchanged.
     */
    public static int transitionCount = 0;
    public static UiElement pauseButton;

    /**
     * Order matters here: the sprite sheets and pauseImage must be loaded before the UI elements
     * below read their sizes.
     */
    public LevelScene(final int level) {
        LevelScene.levelNumber = level;
        new EntityRegistry();
        // Any exception stops the remaining loads in this block, but construction goes on. The
        // fields not yet reached keep whatever they held before.
        try {
            SpriteSheets.blowFrames = SpriteSet.load("monkey_lander/objects/blow");
            SpriteSheets.bananaImages = new Bitmap[] { new Bitmap("monkey_lander/objects/banana.png") };
            SpriteSheets.platformImages = new Bitmap[] { new Bitmap("monkey_lander/objects/platform.png") };
            SpriteSheets.spikeFrames = SpriteSet.load("monkey_lander/objects/spike");
            SpriteSheets.gasFrames = SpriteSet.load("monkey_lander/objects/gas");
            SpriteSheets.pauseImage = new Bitmap("monkey_lander/gui_controls/pause.png");
            SpriteSheets.upButtonImages = new Bitmap[] { new Bitmap("monkey_lander/gui_controls/up.png"), new Bitmap("monkey_lander/gui_controls/up_trans.png") };
            SpriteSheets.leftButtonImages = new Bitmap[] { new Bitmap("monkey_lander/gui_controls/left.png"), new Bitmap("monkey_lander/gui_controls/left_trans.png") };
            SpriteSheets.rightButtonImages = new Bitmap[] { new Bitmap("monkey_lander/gui_controls/right.png"), new Bitmap("monkey_lander/gui_controls/right_trans.png") };
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        // These loads sit outside any try, so anything they throw leaves the constructor.
        SpriteSheets.idleFrames = SpriteSet.load("monkey_lander/monkey/sprites/idle/idle");
        SpriteSheets.upFrames = SpriteSet.load("monkey_lander/monkey/sprites/up/up");
        SpriteSheets.leftFrames = SpriteSet.load("monkey_lander/monkey/sprites/left/left");
        SpriteSheets.rightFrames = SpriteSet.load("monkey_lander/monkey/sprites/right/right");
        SpriteSheets.upLeftFrames = SpriteSet.load("monkey_lander/monkey/sprites/up_left/up_left");
        SpriteSheets.upRightFrames = SpriteSet.load("monkey_lander/monkey/sprites/up_right/up_right");
        SpriteSheets.downFrames = SpriteSet.load("monkey_lander/monkey/sprites/down/down");
        SpriteSheets.levelCompleteFrames = SpriteSet.load("monkey_lander/monkey/sprites/level_complete/level_complete");
        SpriteSheets.upLoopFrames = SpriteSet.load("monkey_lander/monkey/sprites/up_loop/up_loop");
        SpriteSheets.leftLoopFrames = SpriteSet.load("monkey_lander/monkey/sprites/left_loop/left_loop");
        SpriteSheets.rightLoopFrames = SpriteSet.load("monkey_lander/monkey/sprites/right_loop/right_loop");
        SpriteSheets.upLeftLoopFrames = SpriteSet.load("monkey_lander/monkey/sprites/up_left_loop/up_left_loop");
        SpriteSheets.upRightLoopFrames = SpriteSet.load("monkey_lander/monkey/sprites/up_right_loop/up_right_loop");
        SpriteSheets.dieFrames = SpriteSet.load("monkey_lander/monkey/sprites/die/die");
        SpriteSheets.blackHoleFrames = SpriteSet.load("monkey_lander/objects/blackhole/black_hole");
        SpriteSet[] firstTileset = null;
        SpriteSet[] secondTileset = null;
        LevelScene.cameraY = 0.0f;
        LevelScene.cameraX = 0.0f;
        try {
            // Levels come in groups of five that share a background and a tileset pair. 1–5 use
            // background 5 with tilesets 1 and 4, 6–10 background 1 with 2 and 3, 11–15 background
            // 7 with 1 and 4, 16–20 background 2 with 2 and 3, 21–25 background 4 with 1 and 4,
            // and 26–30 background 6 with 2 and 3. There is no default: any other number leaves
            // both locals null, so sizing the combined array throws a NullPointerException, which
            // the catch below prints.
            switch (level) {
                case 1: {
                    LevelScene.background = new Background("monkey_lander/background/5.png");
                    LevelScene.level = new TileMap("monkey_lander/levels/Level1.txt");
                    firstTileset = SpriteSet.load("monkey_lander/levels/tileset1");
                    secondTileset = SpriteSet.load("monkey_lander/levels/tileset4");
                    break;
                }
                case 2: {
                    LevelScene.background = new Background("monkey_lander/background/5.png");
                    LevelScene.level = new TileMap("monkey_lander/levels/Level2.txt");
                    firstTileset = SpriteSet.load("monkey_lander/levels/tileset1");
                    secondTileset = SpriteSet.load("monkey_lander/levels/tileset4");
                    break;
                }
                case 3: {
                    LevelScene.background = new Background("monkey_lander/background/5.png");
                    LevelScene.level = new TileMap("monkey_lander/levels/Level3.txt");
                    firstTileset = SpriteSet.load("monkey_lander/levels/tileset1");
                    secondTileset = SpriteSet.load("monkey_lander/levels/tileset4");
                    break;
                }
                case 4: {
                    LevelScene.background = new Background("monkey_lander/background/5.png");
                    LevelScene.level = new TileMap("monkey_lander/levels/Level4.txt");
                    firstTileset = SpriteSet.load("monkey_lander/levels/tileset1");
                    secondTileset = SpriteSet.load("monkey_lander/levels/tileset4");
                    break;
                }
                case 5: {
                    LevelScene.background = new Background("monkey_lander/background/5.png");
                    LevelScene.level = new TileMap("monkey_lander/levels/Level5.txt");
                    firstTileset = SpriteSet.load("monkey_lander/levels/tileset1");
                    secondTileset = SpriteSet.load("monkey_lander/levels/tileset4");
                    break;
                }
                case 6: {
                    LevelScene.background = new Background("monkey_lander/background/1.png");
                    LevelScene.level = new TileMap("monkey_lander/levels/Level6.txt");
                    firstTileset = SpriteSet.load("monkey_lander/levels/tileset2");
                    secondTileset = SpriteSet.load("monkey_lander/levels/tileset3");
                    break;
                }
                case 7: {
                    LevelScene.background = new Background("monkey_lander/background/1.png");
                    LevelScene.level = new TileMap("monkey_lander/levels/Level7.txt");
                    firstTileset = SpriteSet.load("monkey_lander/levels/tileset2");
                    secondTileset = SpriteSet.load("monkey_lander/levels/tileset3");
                    break;
                }
                case 8: {
                    LevelScene.background = new Background("monkey_lander/background/1.png");
                    LevelScene.level = new TileMap("monkey_lander/levels/Level8.txt");
                    firstTileset = SpriteSet.load("monkey_lander/levels/tileset2");
                    secondTileset = SpriteSet.load("monkey_lander/levels/tileset3");
                    break;
                }
                case 9: {
                    LevelScene.background = new Background("monkey_lander/background/1.png");
                    LevelScene.level = new TileMap("monkey_lander/levels/Level9.txt");
                    firstTileset = SpriteSet.load("monkey_lander/levels/tileset2");
                    secondTileset = SpriteSet.load("monkey_lander/levels/tileset3");
                    break;
                }
                case 10: {
                    LevelScene.background = new Background("monkey_lander/background/1.png");
                    LevelScene.level = new TileMap("monkey_lander/levels/Level10.txt");
                    firstTileset = SpriteSet.load("monkey_lander/levels/tileset2");
                    secondTileset = SpriteSet.load("monkey_lander/levels/tileset3");
                    break;
                }
                case 11: {
                    LevelScene.background = new Background("monkey_lander/background/7.png");
                    LevelScene.level = new TileMap("monkey_lander/levels/Level11.txt");
                    firstTileset = SpriteSet.load("monkey_lander/levels/tileset1");
                    secondTileset = SpriteSet.load("monkey_lander/levels/tileset4");
                    break;
                }
                case 12: {
                    LevelScene.background = new Background("monkey_lander/background/7.png");
                    LevelScene.level = new TileMap("monkey_lander/levels/Level12.txt");
                    firstTileset = SpriteSet.load("monkey_lander/levels/tileset1");
                    secondTileset = SpriteSet.load("monkey_lander/levels/tileset4");
                    break;
                }
                case 13: {
                    LevelScene.background = new Background("monkey_lander/background/7.png");
                    LevelScene.level = new TileMap("monkey_lander/levels/Level13.txt");
                    firstTileset = SpriteSet.load("monkey_lander/levels/tileset1");
                    secondTileset = SpriteSet.load("monkey_lander/levels/tileset4");
                    break;
                }
                case 14: {
                    LevelScene.background = new Background("monkey_lander/background/7.png");
                    LevelScene.level = new TileMap("monkey_lander/levels/Level14.txt");
                    firstTileset = SpriteSet.load("monkey_lander/levels/tileset1");
                    secondTileset = SpriteSet.load("monkey_lander/levels/tileset4");
                    break;
                }
                case 15: {
                    LevelScene.background = new Background("monkey_lander/background/7.png");
                    LevelScene.level = new TileMap("monkey_lander/levels/Level15.txt");
                    firstTileset = SpriteSet.load("monkey_lander/levels/tileset1");
                    secondTileset = SpriteSet.load("monkey_lander/levels/tileset4");
                    break;
                }
                case 16: {
                    LevelScene.background = new Background("monkey_lander/background/2.png");
                    LevelScene.level = new TileMap("monkey_lander/levels/Level16.txt");
                    firstTileset = SpriteSet.load("monkey_lander/levels/tileset2");
                    secondTileset = SpriteSet.load("monkey_lander/levels/tileset3");
                    break;
                }
                case 17: {
                    LevelScene.background = new Background("monkey_lander/background/2.png");
                    LevelScene.level = new TileMap("monkey_lander/levels/Level17.txt");
                    firstTileset = SpriteSet.load("monkey_lander/levels/tileset2");
                    secondTileset = SpriteSet.load("monkey_lander/levels/tileset3");
                    break;
                }
                case 18: {
                    LevelScene.background = new Background("monkey_lander/background/2.png");
                    LevelScene.level = new TileMap("monkey_lander/levels/Level18.txt");
                    firstTileset = SpriteSet.load("monkey_lander/levels/tileset2");
                    secondTileset = SpriteSet.load("monkey_lander/levels/tileset3");
                    break;
                }
                case 19: {
                    LevelScene.background = new Background("monkey_lander/background/2.png");
                    LevelScene.level = new TileMap("monkey_lander/levels/Level19.txt");
                    firstTileset = SpriteSet.load("monkey_lander/levels/tileset2");
                    secondTileset = SpriteSet.load("monkey_lander/levels/tileset3");
                    break;
                }
                case 20: {
                    LevelScene.background = new Background("monkey_lander/background/2.png");
                    LevelScene.level = new TileMap("monkey_lander/levels/Level20.txt");
                    firstTileset = SpriteSet.load("monkey_lander/levels/tileset2");
                    secondTileset = SpriteSet.load("monkey_lander/levels/tileset3");
                    break;
                }
                case 21: {
                    LevelScene.background = new Background("monkey_lander/background/4.png");
                    LevelScene.level = new TileMap("monkey_lander/levels/Level21.txt");
                    firstTileset = SpriteSet.load("monkey_lander/levels/tileset1");
                    secondTileset = SpriteSet.load("monkey_lander/levels/tileset4");
                    break;
                }
                case 22: {
                    LevelScene.background = new Background("monkey_lander/background/4.png");
                    LevelScene.level = new TileMap("monkey_lander/levels/Level22.txt");
                    firstTileset = SpriteSet.load("monkey_lander/levels/tileset1");
                    secondTileset = SpriteSet.load("monkey_lander/levels/tileset4");
                    break;
                }
                case 23: {
                    LevelScene.background = new Background("monkey_lander/background/4.png");
                    LevelScene.level = new TileMap("monkey_lander/levels/Level23.txt");
                    firstTileset = SpriteSet.load("monkey_lander/levels/tileset1");
                    secondTileset = SpriteSet.load("monkey_lander/levels/tileset4");
                    break;
                }
                case 24: {
                    LevelScene.background = new Background("monkey_lander/background/4.png");
                    LevelScene.level = new TileMap("monkey_lander/levels/Level24.txt");
                    firstTileset = SpriteSet.load("monkey_lander/levels/tileset1");
                    secondTileset = SpriteSet.load("monkey_lander/levels/tileset4");
                    break;
                }
                case 25: {
                    LevelScene.background = new Background("monkey_lander/background/4.png");
                    LevelScene.level = new TileMap("monkey_lander/levels/Level25.txt");
                    firstTileset = SpriteSet.load("monkey_lander/levels/tileset1");
                    secondTileset = SpriteSet.load("monkey_lander/levels/tileset4");
                    break;
                }
                case 26: {
                    LevelScene.background = new Background("monkey_lander/background/6.png");
                    LevelScene.level = new TileMap("monkey_lander/levels/Level26.txt");
                    firstTileset = SpriteSet.load("monkey_lander/levels/tileset2");
                    secondTileset = SpriteSet.load("monkey_lander/levels/tileset3");
                    break;
                }
                case 27: {
                    LevelScene.background = new Background("monkey_lander/background/6.png");
                    LevelScene.level = new TileMap("monkey_lander/levels/Level27.txt");
                    firstTileset = SpriteSet.load("monkey_lander/levels/tileset2");
                    secondTileset = SpriteSet.load("monkey_lander/levels/tileset3");
                    break;
                }
                case 28: {
                    LevelScene.background = new Background("monkey_lander/background/6.png");
                    LevelScene.level = new TileMap("monkey_lander/levels/Level28.txt");
                    firstTileset = SpriteSet.load("monkey_lander/levels/tileset2");
                    secondTileset = SpriteSet.load("monkey_lander/levels/tileset3");
                    break;
                }
                case 29: {
                    LevelScene.background = new Background("monkey_lander/background/6.png");
                    LevelScene.level = new TileMap("monkey_lander/levels/Level29.txt");
                    firstTileset = SpriteSet.load("monkey_lander/levels/tileset2");
                    secondTileset = SpriteSet.load("monkey_lander/levels/tileset3");
                    break;
                }
                case 30: {
                    LevelScene.background = new Background("monkey_lander/background/6.png");
                    LevelScene.level = new TileMap("monkey_lander/levels/Level30.txt");
                    firstTileset = SpriteSet.load("monkey_lander/levels/tileset2");
                    secondTileset = SpriteSet.load("monkey_lander/levels/tileset3");
                    break;
                }
            }
            // Concatenates the two tilesets. For example, with 10 sets in the first and 6 in the
            // second the array has 16 entries, and entry 12 is the second tileset's entry 2.
            LevelScene.tilesets = new SpriteSet[firstTileset.length + secondTileset.length];
            System.arraycopy(firstTileset, 0, LevelScene.tilesets, 0, firstTileset.length);
            // the second tileset follows the first one
            System.arraycopy(secondTileset, 0, LevelScene.tilesets, firstTileset.length, secondTileset.length);
        }
        catch (Exception ex2) {
            ex2.printStackTrace();
        }
        // The map is scrolled by the negated camera position. With the camera just reset this is a
        // scroll by 0, 0.
        LevelScene.level.scroll(-LevelScene.cameraX, -LevelScene.cameraY);
        LevelScene.mainPanel = new ElementList();
        // The pause button is type 4, placed flush with the top-right corner: x is the screen
        // width minus the image width, y is 0.
        LevelScene.pauseButton = new UiElement(4, Config.screenWidth - SpriteSheets.pauseImage.getWidth(), 0, SpriteSheets.pauseImage);
        LevelScene.mainPanel.add(LevelScene.pauseButton);
        // Buttons are square, with a side of 20% of the larger screen dimension. On a 240×320
        // screen the side is (int)(0.2 × 320) = 64.
        int buttonSize = (int)(0.2f * Config.screenWidth);
        if (Config.screenHeight > Config.screenWidth) {
            buttonSize = (int)(0.2f * Config.screenHeight);
        }
        (this.upButton = new UiElement(10, Config.screenWidth - buttonSize, Config.screenHeight - buttonSize, buttonSize, buttonSize)).images = SpriteSheets.upButtonImages;
        LevelScene.mainPanel.add(this.upButton);
        (this.leftButton = new UiElement(8, 0, Config.screenHeight - buttonSize, buttonSize, buttonSize)).images = SpriteSheets.leftButtonImages;
        LevelScene.mainPanel.add(this.leftButton);
        (this.rightButton = new UiElement(9, buttonSize, Config.screenHeight - buttonSize, buttonSize, buttonSize)).images = SpriteSheets.rightButtonImages;
        LevelScene.mainPanel.add(this.rightButton);
        // The pause panel is a type 17 backdrop centred horizontally at 25% of the screen height,
        // plus three 23×23 hit boxes 45% down: type 5 resume, 6 restart, 7 menu.
        LevelScene.pausePanel = new ElementList();
        Bitmap pauseMenuImage = new Bitmap("monkey_lander/gui_controls/pause_menu.png");
        Bitmap levelCompleteImage = new Bitmap("monkey_lander/gui_controls/level_complete_block.png");
        // The x offsets are fractions of the pause-menu image width taken from the screen centre.
        // With a 240-pixel-wide screen and a 200-pixel-wide image, resume is at 120 − 70 = 50,
        // restart at 120 − 20 = 100 and menu at 120 + 40 = 160.
        int pauseResumeX = (int)(Config.screenWidth / 2 - pauseMenuImage.getWidth() * 0.35);
        int pauseRestartX = (int)(Config.screenWidth / 2 - pauseMenuImage.getWidth() * 0.1);
        int pauseMenuX = (int)(Config.screenWidth / 2 + pauseMenuImage.getWidth() * 0.2);
        int pauseButtonsY = (int)(Config.screenHeight * 0.45);
        // The level-complete buttons also take their x from the pause-menu image width, while
        // their y comes from the level-complete block. Resizing either image moves them.
        int completeNextX = (int)(Config.screenWidth / 2 - pauseMenuImage.getWidth() * 0.38);
        int completeRestartX = (int)(Config.screenWidth / 2 - pauseMenuImage.getWidth() * 0.09);
        int completeMenuX = (int)(Config.screenWidth / 2 + pauseMenuImage.getWidth() * 0.18);
        int completeButtonsY = (int)(Config.screenHeight / 2 + levelCompleteImage.getHeight() * 0.3);
        LevelScene.pausePanel.add(new UiElement(17, Config.screenWidth / 2 - pauseMenuImage.getWidth() / 2, (int)(0.25 * Config.screenHeight), pauseMenuImage));
        LevelScene.pausePanel.add(new UiElement(5, pauseResumeX, pauseButtonsY, 23, 23));
        LevelScene.pausePanel.add(new UiElement(6, pauseRestartX, pauseButtonsY, 23, 23));
        LevelScene.pausePanel.add(new UiElement(7, pauseMenuX, pauseButtonsY, 23, 23));
        (LevelScene.levelCompletePanel = new ElementList()).add(new UiElement(17, Config.screenWidth / 2 - levelCompleteImage.getWidth() / 2, Config.screenHeight / 2 - levelCompleteImage.getHeight() / 2, levelCompleteImage));
        LevelScene.levelCompletePanel.add(new UiElement(1, completeNextX, completeButtonsY, 23, 23));
        LevelScene.levelCompletePanel.add(new UiElement(6, completeRestartX, completeButtonsY, 23, 23));
        LevelScene.levelCompletePanel.add(new UiElement(7, completeMenuX, completeButtonsY, 23, 23));
        Preloader.loadHeightMaps();
        // A fresh level starts on the HUD, unpaused, with no bananas.
        LevelScene.activePanel = LevelScene.mainPanel;
        LevelScene.paused = false;
        LevelScene.bananasCollected = 0;
        // Filling every slot with 17 means a release from a pointer that never pressed a movement
        // button changes nothing.
        for (int i = 0; i < 5; ++i) {
            LevelScene.buttonStates[i] = 17;
        }
        LevelScene.levelStartTime = System.currentTimeMillis();
        LevelScene.transitionPending = false;
        LevelScene.inputReceived = false;
        this.lastTouchTime = System.currentTimeMillis();
        // Sound is released and re-initialised, and multitouch is enabled so that several pointer
        // ids can hold buttons at once. onPause disables it again.
        SoundManager.releaseAll();
        SoundManager.init();
        GameMIDlet.instance.enableMultitouch();
    }

    @Override
    public final void update() {
        // KeyDpad is updated even while paused, so it keeps working on the menus while the world
        // is frozen.
        KeyDpad.update();
        if (!LevelScene.paused) {
            EntityRegistry.updateWorld(LevelScene.cameraX, LevelScene.cameraY);
        }
    }

    @Override
    public final void render(final Graphics graphics) {
        // on its first frame, some levels hand over once to screen 2
        if (LevelScene.transitionCount == 0) {
            // The check only runs while transitionCount is 0. After the first handoff it is at
            // least 1, so the listed levels do not trigger again until restart or "next" resets
            // the count.
            switch (LevelScene.levelNumber) {
                case 5:
                case 8:
                case 12:
                case 17:
                case 18:
                case 24:
                case 29: {
                    LevelScene.transitionPending = true;
                    break;
                }
            }
        }
        // On a handoff frame the world is paused, screen 2 is opened with the current level
        // number, and the count goes up. After a 50 ms sleep the flag is cleared and the frame
        // ends without drawing anything.
        if (LevelScene.transitionPending) {
            LevelScene.paused = true;
            VisitSession.openScreen(2, LevelScene.levelNumber);
            ++LevelScene.transitionCount;
            try {
                Thread.sleep(50L);
            }
            catch (InterruptedException ex) {
                ex.printStackTrace();
            }
            LevelScene.transitionPending = false;
            return;
        }
        // Draw order sets the layering: background, tile map, entities, then the active panel. The
        // level number is drawn last, at 30% of the width and 3% of the height.
        LevelScene.background.render(graphics);
        LevelScene.level.render(graphics, Config.screenWidth, Config.screenHeight, 0);
        EntityRegistry.renderWorld(graphics);
        for (int i = 0; i < LevelScene.activePanel.size(); ++i) {
            ((UiElement)LevelScene.activePanel.get(i)).draw(graphics);
        }
        Inventory.numberFont.drawString(new StringBuffer().append("").append(LevelScene.levelNumber).toString(), graphics, (int)(0.3 * Config.screenWidth), (int)(0.03 * Config.screenHeight));
        // The KeyDpad selector is only drawn over the pause and level-complete menus, the same
        // panels on which onKeyReleased passes keys to it.
        if (LevelScene.activePanel.equals(LevelScene.pausePanel) || LevelScene.activePanel.equals(LevelScene.levelCompletePanel)) {
            KeyDpad.render(graphics);
        }
    }

    @Override
    public final void onKeyPressed(final int key) {
        LevelScene.inputReceived = true;
        switch (key) {
            case 105:
            case 114:
            case 103: {
                LevelScene.player.thrusting = true;
                break;
            }
            case 107:
            case 116: {
                // Left and right set horizontalInput to minus or plus the player's accel and raise
                // the matching thrust flag.
                LevelScene.player.horizontalInput = -LevelScene.player.accel;
                LevelScene.player.thrustLeft = true;
                break;
            }
            case 109:
            case 117: {
                LevelScene.player.horizontalInput = LevelScene.player.accel;
                LevelScene.player.thrustRight = true;
                break;
            }
            case 101: {
                VisitSession.openScreen(0, 0);
                return;
            }
            // Toggles pause, but does nothing while the level-complete panel is up, so that panel
            // cannot be left this way.
            case 102: {
                if (LevelScene.activePanel.equals(LevelScene.levelCompletePanel)) {
                    return;
                }
                if (LevelScene.paused) {
                    resumeGame();
                    return;
                }
                showPauseMenu();
                return;
            }
        }
        KeyDpad.onKeyPressed(key);
    }

    @Override
    public final void onKeyReleased(final int key) {
        // A release clears the flag of its own key group. Either horizontal release sets
        // horizontalInput to 0.
        switch (key) {
            case 105:
            case 114:
            case 103: {
                LevelScene.player.thrusting = false;
                break;
            }
            case 107:
            case 116: {
                LevelScene.player.horizontalInput = 0.0;
                LevelScene.player.thrustLeft = false;
                break;
            }
            case 109:
            case 117: {
                LevelScene.player.horizontalInput = 0.0;
                LevelScene.player.thrustRight = false;
                break;
            }
        }
        // On the menus, releasing 103 or 108 acts as a tap with pointer 0 at the KeyDpad selector
        // position. Menu buttons then fire through the same hit test as touch, including its 200
        // ms check. Because 103 is also a thrust key, releasing it on a menu both clears thrusting
        // and confirms.
        if (LevelScene.activePanel.equals(LevelScene.pausePanel) || LevelScene.activePanel.equals(LevelScene.levelCompletePanel)) {
            KeyDpad.onKeyReleased(key);
            if (key == 103 || key == 108) {
                this.onPointerPressed(0, (int)KeyDpad.selectorPosition.x, (int)KeyDpad.selectorPosition.y);
            }
        }
    }

    @Override
    public final void onPointerPressed(final int pointerId, final int x, final int y) {
        // The check compares against lastTouchTime, which only the constructor sets.
        if (System.currentTimeMillis() - this.lastTouchTime <= 200L) {
            return;
        }
        LevelScene.inputReceived = true;
        // Elements are tested in panel order, skipping type 17 decorations and labels. Only the
        // first element hit is handled, then the loop breaks.
        for (int i = 0; i < LevelScene.activePanel.size(); ++i) {
            final UiElement uiElement;
            if ((uiElement = (UiElement)LevelScene.activePanel.get(i)).getType() != 17 && uiElement.contains(new Point(x, y))) {
                switch (uiElement.getType()) {
                    case 4: {
                        showPauseMenu();
                        break;
                    }
                    case 5: {
                        resumeGame();
                        break;
                    }
                    // Restart reopens screen 2 with the same level number and resets
                    // transitionCount so the first-frame check runs again. Music is restarted only
                    // when restarting from the level-complete panel.
                    case 6: {
                        SoundManager.playSound(GameConstants.clickSound);
                        if (LevelScene.activePanel == LevelScene.levelCompletePanel) {
                            AudioManager.playMusic("monkey_lander/audio/gameplay1");
                        }
                        VisitSession.openScreen(2, LevelScene.levelNumber);
                        LevelScene.transitionCount = 0;
                        break;
                    }
                    case 7: {
                        SoundManager.playSound(GameConstants.clickSound);
                        VisitSession.openScreen(0, 0);
                        break;
                    }
                    // Next increments levelNumber before passing it. Finishing level 3 opens
                    // screen 2 with 4.
                    case 1: {
                        SoundManager.playSound(GameConstants.clickSound);
                        AudioManager.releaseAudio();
                        AudioManager.playMusic("monkey_lander/audio/gameplay1");
                        VisitSession.openScreen(2, ++LevelScene.levelNumber);
                        LevelScene.transitionCount = 0;
                        break;
                    }
                    // Each movement button first releases whatever this pointer held, then claims
                    // the new button. For example, pointer 1 dragging from left to right arrives
                    // here as a press on right: the release clears thrustLeft (its slot held 8),
                    // then thrustRight is set and the slot becomes 9. A drag that leaves every
                    // button matches nothing, so the old button stays held.
                    case 8: {
                        this.onPointerReleased(pointerId);
                        LevelScene.player.horizontalInput = -LevelScene.player.accel;
                        LevelScene.buttonStates[pointerId] = 8;
                        LevelScene.player.thrustLeft = true;
                        break;
                    }
                    case 9: {
                        this.onPointerReleased(pointerId);
                        LevelScene.buttonStates[pointerId] = 9;
                        LevelScene.player.thrustRight = true;
                        LevelScene.player.horizontalInput = LevelScene.player.accel;
                        break;
                    }
                    case 10: {
                        this.onPointerReleased(pointerId);
                        LevelScene.player.thrusting = true;
                        LevelScene.buttonStates[pointerId] = 10;
                        break;
                    }
                    case 17: {
                        continue;
                    }
                }
                break;
            }
        }
    }

    /**
     * Undoes the button recorded for this pointer. The slot keeps its value, so a second call only
     * clears the same fields again.
     */
    public final void onPointerReleased(final int pointerId) {
        switch (LevelScene.buttonStates[pointerId]) {
            case 8: {
                LevelScene.player.horizontalInput = 0.0;
                LevelScene.player.thrustLeft = false;
                break;
            }
            case 9: {
                LevelScene.player.horizontalInput = 0.0;
                LevelScene.player.thrustRight = false;
                break;
            }
            case 10: {
                LevelScene.player.thrusting = false;
                break;
            }
        }
    }

    @Override
    public final void onPointerDragged(final int pointerId, final int x, final int y) {
        // A drag is treated as a fresh press at the new position, which lets a finger slide
        // between movement buttons.
        this.onPointerPressed(pointerId, x, y);
    }

    @Override
    public final void onBack() {
        SoundManager.playSound(GameConstants.clickSound);
        if (LevelScene.paused) {
            LevelScene.activePanel = LevelScene.mainPanel;
            LevelScene.player.setPaused(false);
            LevelScene.paused = false;
            return;
        }
        LevelScene.activePanel = LevelScene.pausePanel;
        LevelScene.player.setPaused(true);
        LevelScene.paused = true;
    }

    @Override
    public final void onSwipe() {}

    @Override
    public final void onHide() {
        SoundManager.stopSound(GameConstants.jetSound);
        if (LevelScene.activePanel.equals(LevelScene.mainPanel)) {
            LevelScene.activePanel = LevelScene.pausePanel;
        }
        LevelScene.player.setPaused(true);
        LevelScene.paused = true;
        KeyDpad.init();
        AudioManager.releaseAudio();
    }

    @Override
    public final void onPause() {
        LevelScene.player = null;
        LevelScene.level = null;
        LevelScene.tilesets = null;
        LevelScene.background = null;
        LevelScene.cameraY = 0.0f;
        LevelScene.cameraX = 0.0f;
        LevelScene.activePanel = null;
        LevelScene.mainPanel = null;
        LevelScene.pausePanel = null;
        LevelScene.levelCompletePanel = null;
        LevelScene.paused = false;
        LevelScene.buttonStates = new int[5];
        LevelScene.levelNumber = 0;
        LevelScene.bananasCollected = 0;
        LevelScene.levelStartTime = 0L;
        LevelScene.elapsedSeconds = 0;
        LevelScene.score = 0;
        LevelScene.unusedFlag = false;
        LevelScene.inputReceived = false;
        LevelScene.transitionPending = false;
        GameMIDlet.instance.disableMultitouch();
    }

    /**
     * The guard prevents a second call from appending another set of score, time and banana labels
     * to the panel.
     */
    public static void showLevelComplete() {
        if (LevelScene.activePanel.equals(LevelScene.levelCompletePanel)) {
            return;
        }
        KeyDpad.init();
        final float firstBananaX = 0.3f * Config.screenWidth;
        final float secondBananaX = 0.45f * Config.screenWidth;
        final float thirdBananaX = 0.595f * Config.screenWidth;
        final float bananasY = 0.325f * Config.screenHeight;
        final float scoreY = 0.57f * Config.screenHeight;
        final float timeY = 0.63f * Config.screenHeight;
        LevelScene.paused = true;
        LevelScene.activePanel = LevelScene.levelCompletePanel;
        // Score is 200 per banana plus up to 400 for unused fuel. With 2 bananas and usedFraction
        // 0.25: 400 + 400 × 0.75 = 700.
        LevelScene.score = (int)(LevelScene.bananasCollected * 200 + 400.0f * (1.0f - LevelScene.player.fuelGauge.usedFraction));
        // Whole seconds since construction, truncated. For example, 65,432 ms gives 65.
        LevelScene.elapsedSeconds = (int)((System.currentTimeMillis() - LevelScene.levelStartTime) / 1000L);
        LevelScene.levelCompletePanel.add(new UiElement(17, Config.screenWidth / 2, (int)scoreY, new StringBuffer().append("").append(LevelScene.score).toString(), Inventory.numberFont));
        LevelScene.levelCompletePanel.add(new UiElement(17, Config.screenWidth / 2, (int)timeY, new StringBuffer().append("").append(LevelScene.elapsedSeconds).toString(), Inventory.numberFont));
        final Bitmap bananaImage = new Bitmap("monkey_lander/gui_controls/banana_filled.png");
        // One icon per banana at three fixed slots, so more than three bananas still shows three.
        if (LevelScene.bananasCollected > 0) {
            LevelScene.levelCompletePanel.add(new UiElement(17, (int)firstBananaX, (int)bananasY, bananaImage));
        }
        if (LevelScene.bananasCollected > 1) {
            LevelScene.levelCompletePanel.add(new UiElement(17, (int)secondBananaX, (int)bananasY, bananaImage));
        }
        if (LevelScene.bananasCollected > 2) {
            LevelScene.levelCompletePanel.add(new UiElement(17, (int)thirdBananaX, (int)bananasY, bananaImage));
        }
        final String bananasKey;
        // The stored best for this level defaults to "0" when absent and is only overwritten by a
        // strictly larger count. A stored value that is not an integer makes parseInt throw
        // NumberFormatException.
        if (Integer.parseInt(RecordStoreSettings.getOrDefault(bananasKey = new StringBuffer().append("MONKEY_LEVEL_BANANAS_").append(LevelScene.levelNumber).toString(), "0")) < LevelScene.bananasCollected) {
            RecordStoreSettings.setAndSave(bananasKey, new StringBuffer().append("").append(LevelScene.bananasCollected).toString());
        }
        // Only finishing the highest unlocked level unlocks the next. With 4 unlocked, finishing
        // level 4 saves 5, while finishing level 3 changes nothing.
        if (LevelScene.levelNumber == Inventory.unlockedLevels) {
            ++Inventory.unlockedLevels;
            RecordStoreSettings.setAndSave("MONKEY_LEVELS", new StringBuffer().append("").append(Inventory.unlockedLevels).toString());
        }
    }

    /**
     * Has no effect once the player is inactive. Otherwise it silences the jet, shows the pause
     * menu, freezes both the player and the world, and resets the KeyDpad selector for menu
     * navigation.
     */
    private static void showPauseMenu() {
        if (!LevelScene.player.active) {
            return;
        }
        SoundManager.playSound(GameConstants.clickSound);
        SoundManager.stopSound(GameConstants.jetSound);
        LevelScene.activePanel = LevelScene.pausePanel;
        LevelScene.player.setPaused(true);
        LevelScene.paused = true;
        KeyDpad.init();
    }

    /**
     * Unlike showPauseMenu, there is no player.active check. It always returns to the HUD and
     * unfreezes.
     */
    private static void resumeGame() {
        SoundManager.playSound(GameConstants.clickSound);
        LevelScene.activePanel = LevelScene.mainPanel;
        LevelScene.player.setPaused(false);
        LevelScene.paused = false;
    }
}
