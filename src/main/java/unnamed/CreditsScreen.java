/*
 * Scrolling credits screen: the constructor sets the two text fonts and builds one nested tree of
 * text stacks and labels, then each update moves that tree upward by speedScale plus any drag
 * velocity and wraps it back to the bottom once it has scrolled off the top. Held keys change or
 * reverse the scroll speed until released, pointer drags push the list along with the finger, and
 * the back button, the back event or two keys open screen 0. The fonts set here are cleared again
 * in onPause.
 */
package unnamed;

import com.taltavik.platform.Bitmap;

import javax.microedition.lcdui.Graphics;

public final class CreditsScreen extends Screen {
    /**
     * Static, so it is computed once when the class is initialised, from the screen height at that
     * moment; each new screen starts with the list top at 70% of that height.
     */
    private static float startOffset = 0.7f * Config.screenHeight;
    /**
     * Current top of the list in pixels; it falls as the list scrolls up and keeps growing without
     * limit while scrolling is reversed.
     */
    private float scrollOffset;
    /**
     * Pixels subtracted from scrollOffset each frame: 1 normally, doubled or negated and doubled
     * while a speed key is held.
     */
    private float speedScale = 1;
    /**
     * Pixels added to scrollOffset each frame from the last drag step; zeroed on press, on release
     * and near the screen edges.
     */
    private float dragVelocity;
    private float lastDragY;
    private Sprite creditsList;

    // ui
    private Bitmap backImage;
    private Bitmap backgroundImage;
    private Point buttonPosition;
    /**
     * Set by onBack and acted on in the next update rather than at once.
     */
    private boolean backRequested;
    private UiElement backButton;

    public CreditsScreen() {
        scrollOffset = startOffset;

        // A failed font load is only printed, and construction continues.
        try {
            TextStack.setFont(new BitmapFont("monkey_lander/gui_controls/fonts/fonts"), 10);
            TextLabel.setFont(new BitmapFont("monkey_lander/gui_controls/fonts/fonts"), 5);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Sprite gameTitle = new TextStack("Monkey Adventure");
        gameTitle.addChild(new TextLabel("Version 1.0.0"));
        Sprite copyright = new TextStack("Copyright 2016");
        Sprite studio = new TextStack("Example Studio");
        Sprite info = new TextStack("Info and Support");
        info.addChild(new TextLabel("examplestudio.example"));
        info.addChild(new TextLabel("support@examplestudio.example"));
        Sprite privacy = new TextStack("Privacy Policy");
        privacy.addChild(new TextLabel("examplestudio.example/privacy"));
        Sprite disclaimer = new TextStack("Disclaimer");
        disclaimer.addChild(new TextLabel("This software is"));
        disclaimer.addChild(new TextLabel("provided without"));
        disclaimer.addChild(new TextLabel("warranty of any kind."));
        disclaimer.addChild(new TextLabel("Developer will not be"));
        disclaimer.addChild(new TextLabel("liable to any damages"));
        disclaimer.addChild(new TextLabel("to any damagesor loss"));
        disclaimer.addChild(new TextLabel("relating to your use"));
        disclaimer.addChild(new TextLabel("of this software"));
        disclaimer.addChild(new TextLabel("Visit examplestudio.example"));
        disclaimer.addChild(new TextLabel("for more details"));

        // Parent that groups the sections below; the empty stacks added between them act as
        // spacers.
        Sprite legal = new TextStack("");
        legal.addChild(copyright);
        legal.addChild(new TextStack(""));
        legal.addChild(studio);
        legal.addChild(new TextStack(""));
        legal.addChild(info);
        legal.addChild(new TextStack(""));
        legal.addChild(privacy);
        legal.addChild(new TextStack(""));
        legal.addChild(disclaimer);

        Sprite projectLead = new TextStack("Project Lead");
        projectLead.addChild(new TextLabel("Alex Morgan"));
        projectLead.addChild(new TextLabel("Jordan Blake"));
        Sprite programmers = new TextStack("Programmers");
        programmers.addChild(new TextLabel("Chris Taylor"));
        programmers.addChild(new TextLabel("Sam Rivers"));
        programmers.addChild(new TextLabel(""));
        Sprite artists = new TextStack("Artists");
        artists.addChild(new TextLabel("Pat Lee"));
        artists.addChild(new TextLabel("Robin Gray"));
        artists.addChild(new TextLabel("Casey Brooks"));
        artists.addChild(new TextLabel("Jamie Stone"));
        artists.addChild(new TextLabel("Taylor Reed"));
        artists.addChild(new TextLabel(""));
        Sprite levelDesign = new TextStack("Level Design");
        levelDesign.addChild(new TextLabel("Morgan Hale"));
        levelDesign.addChild(new TextLabel(""));
        Sprite testers = new TextStack("Testers");
        testers.addChild(new TextLabel("Drew Carter"));
        testers.addChild(new TextLabel("Morgan Hale"));
        testers.addChild(new TextLabel(""));
        Sprite qualityAssurance = new TextStack("Quality Assurance");
        qualityAssurance.addChild(new TextLabel("Jordan Blake"));
        qualityAssurance.addChild(new TextLabel("Alex Morgan"));

        Sprite credits = new TextStack("CREDITS");
        credits.addChild(new TextStack(""));
        credits.addChild(programmers);
        credits.addChild(artists);
        credits.addChild(levelDesign);
        credits.addChild(testers);
        credits.addChild(qualityAssurance);

        Sprite facebook = new TextStack("LIKE US ON FACEBOOK");
        facebook.addChild(new TextLabel("facebook.com/ExampleStudio"));

        // Root of the whole tree; only this node is positioned and drawn, so every section goes
        // through it.
        creditsList = new TextStack("");
        creditsList.addChild(gameTitle);
        creditsList.addChild(new TextStack(""));
        creditsList.addChild(legal);
        creditsList.addChild(new TextStack(""));
        creditsList.addChild(credits);
        creditsList.addChild(new TextStack(""));
        creditsList.addChild(facebook);
        creditsList.addChild(new TextStack(""));
        creditsList.addChild(new TextStack("THANKS FOR PLAYING!!"));
        creditsList.setTop((int) scrollOffset);

        // ui
        backImage = new Bitmap("monkey_lander/gui_controls/back.png");
        backgroundImage = new Bitmap("monkey_lander/background/1.png");
        buttonPosition = new Point();
        buttonPosition.x = (int) (Config.screenWidth * .03f);
        buttonPosition.y = (int) (Config.screenHeight * .6f);
        // The back button sits at 80% of the width and 90% of the height, e.g. (192, 288) on a
        // 240x320 screen.
        buttonPosition.x = (int) (Config.screenWidth * 0.8f);
        buttonPosition.y = (int) (Config.screenHeight * 0.9f);
        backButton = new UiElement(18, (int) buttonPosition.x, (int) buttonPosition.y, backImage, 20, 20);
        backRequested = false;
    }

    /**
     * Runs once per frame. With speedScale 1 and dragVelocity 10, scrollOffset grows by 9, so the
     * list moves 9 pixels down this frame.
     */
    public final void update() {
        // The screen change is requested here, but the scroll step below still runs in this call.
        if (backRequested) {
            VisitSession.openScreen(0, 0);
        }

        scrollOffset -= speedScale;
        scrollOffset += dragVelocity;
        creditsList.setTop(scrollOffset);
        // Once the list's bottom is above the screen top, the offset jumps to the screen height,
        // so the list re-enters from the bottom edge rather than from startOffset; the new offset
        // is applied on the next update.
        if (creditsList.bottom < 0)
            scrollOffset = Config.screenHeight;
    }

    /**
     * Draw order matters: the centred background first, then the text, then the back button on
     * top.
     */
    public final void render(Graphics g) {
        Bitmap.drawBitmap(g, backgroundImage, Config.screenWidth / 2 - backgroundImage.getWidth() / 2, Config.screenHeight / 2 - backgroundImage.getHeight() / 2);
        creditsList.draw(g);
        backButton.draw(g);
    }

    /**
     * Speed changes start from the current speedScale, so repeated presses compound: 114 twice
     * without a release gives 1, then 2, then 4; 115 from 1 gives -2, moving the list down 2
     * pixels per frame.
     */
    public final void onKeyPressed(int keyCode) {
        if (keyCode == 114 || keyCode == 105) {
            speedScale *= 2f;
        } else if (keyCode == 115 || keyCode == 111) {
            speedScale = -speedScale * 2f;
        } else if (keyCode == 101 || keyCode == 102) {
            VisitSession.openScreen(0, 0);
        }
    }

    /**
     * Any of the four speed keys restores the normal upward step of 1, whatever the earlier
     * presses did.
     */
    public final void onKeyReleased(int keyCode) {
        if (keyCode == 114 || keyCode == 115 || keyCode == 105 || keyCode == 111) {
            speedScale = 1;
        }
    }

    /**
     * A new touch resets the drag reference and stops any drag motion; a touch inside the back
     * button leaves at once instead of waiting for update.
     */
    public final void onPointerPressed(int id, int x, int y) {
        lastDragY = y;
        dragVelocity = 0;
        if (backButton.contains(new Point(x, y))) {
            VisitSession.openScreen(0, 0);
        }
    }

    /**
     * Velocity is the vertical distance since the previous drag event; moving from y 200 to 212
     * gives 12, which update keeps adding each frame until it is reset.
     */
    public final void onPointerDragged(int id, int x, int y) {
        dragVelocity = y - lastDragY;
        lastDragY = y;

        // Drags within 10% of any screen edge stop the push, e.g. y below 32 or above 288 on a
        // 320-high screen.
        boolean nearTopOrBottom = ((y < Config.screenHeight * .1f) || (y > Config.screenHeight * .9f));
        boolean nearLeftOrRight = ((x < Config.screenWidth * .1f) || (x > Config.screenWidth * .9f));
        if (nearTopOrBottom || nearLeftOrRight) {
            dragVelocity = 0;
        }
    }

    public final void onBack() {
        backRequested = true;
    }

    public final void onSwipe() {
    }

    public final void onHide() {
    }

    /**
     * Releases both shared fonts; only the constructor sets them again.
     */
    public final void onPause() {
        TextStack.clearFont();
        TextLabel.clearFont();
    }

    /**
     * Ending the touch stops the drag push, leaving only the speedScale scroll.
     */
    public final void onPointerReleased(int pointerId) {
        dragVelocity = 0;
    }
}
