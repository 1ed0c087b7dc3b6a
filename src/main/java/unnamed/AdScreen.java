/*
 * Shows an ad fetched on a background thread. The constructor starts AdFetchTask, and while phase
 * is 1 render draws an animated wait message. handleAdType sets up the ad by its type and display
 * type: it adds commands, loads images and starts worker threads, and render draws the ad once
 * phase is 2. Commands, taps and Back lead to openLink or closeAd, and closeAd either returns to
 * the game or exits the app depending on mode. Worker tasks reach private state through the static
 * accessors at the end.
 */
package unnamed;

import com.taltavik.platform.GameMIDlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Graphics;

public final class AdScreen extends Screen {
    /**
     * In closeAd, 101 restores the game canvas and 102 exits the app. In render, 101 makes the
     * wait text read "Loading" and any other value makes it read "Please wait". The constructor
     * sets 102.
     */
    int mode;
    /**
     * At 1, render draws the wait animation. At 2, the ad is drawn and taps and Back are handled.
     */
    int phase;
    /**
     * Number of dots after the wait text. Each render call in phase 1 advances it, cycling 0, 1,
     * 2, 3.
     */
    private int animationTick;
    private Command leftCommand;
    private Command rightCommand;
    /**
     * Set by the first closeAd so that later calls do nothing, for example CloseAdTask firing
     * after the user has already closed the ad.
     */
    private boolean exiting;
    /**
     * The ad being handled. It is null until setAdData stores it, so render and the tap handlers
     * depend on it being set before phase 2.
     */
    private AdData adData;
    private com.taltavik.platform.Bitmap yesImage;
    private com.taltavik.platform.Bitmap noImage;

    /**
     * Full-screen mode is switched off so soft-key commands can appear, the game's Back command is
     * removed and the title comes from the MIDlet-Name property before the fetch starts.
     */
    public AdScreen(int type) {
        this.animationTick = 0;
        this.mode = 102;
        this.phase = 1;
        this.yesImage = new com.taltavik.platform.Bitmap("/donotdelete/yes.png");
        this.noImage = new com.taltavik.platform.Bitmap("/donotdelete/no.png");
        GameMIDlet.instance.gameCanvas.setFullScreenMode(false);
        GameMIDlet.instance.gameCanvas.removeCommand(GameMIDlet.instance.gameCanvas.backCommand);
        GameMIDlet.instance.gameCanvas.setTitle(GameMIDlet.instance.getAppProperty("MIDlet-Name"));
        startLoading();
    }

    public final void update() {
    }

    /**
     * Used for banner and call ads. Image load or prepare failures are swallowed, so the ad still
     * gets its commands and simply shows no image.
     */
    private void setupAd(AdData ad) {
        try {
            ad.image = UiElement.loadImage(ad.imgUrl);
            prepareImage(ad);
        } catch (Exception e) {
        }
        // Swapping gives the right label the BACK type and adds it first; otherwise it gets CANCEL
        // and is added second. MIDP places commands on soft keys by type, so this changes which
        // key carries which label.
        if (ad.swapCommands.equals("true")) {
            this.rightCommand = new Command(ad.secondaryLabel, Command.BACK, 1);
            GameMIDlet.instance.gameCanvas.addCommand(this.rightCommand);
            this.leftCommand = new Command(ad.primaryLabel, Command.OK, 1);
            GameMIDlet.instance.gameCanvas.addCommand(this.leftCommand);
        } else {
            this.leftCommand = new Command(ad.primaryLabel, Command.OK, 1);
            GameMIDlet.instance.gameCanvas.addCommand(this.leftCommand);
            this.rightCommand = new Command(ad.secondaryLabel, Command.CANCEL, 1);
            GameMIDlet.instance.gameCanvas.addCommand(this.rightCommand);
        }
        // When action is "1", ButtonAdWorker opens the link by itself after openDelay, with no
        // user input.
        if (ad.action.equals("1")) {
            new Thread(new ButtonAdWorker(this, ad)).start();
        }
    }

    // Applies the ad's rotation, fit-to-screen and scale settings to its image.
    private void prepareImage(AdData ad) {
        if (ad != null && ad.image != null) {
            // Any rotation value other than "90", "180" or "270" leaves the image as it is.
            if (!ad.rotation.equals("0")) {
                if (ad.rotation.equals("90")) {
                    ad.image = com.taltavik.platform.Bitmap.rotate(ad.image, 90);
                } else if (ad.rotation.equals("180")) {
                    ad.image = com.taltavik.platform.Bitmap.rotate(ad.image, 180);
                } else if (ad.rotation.equals("270")) {
                    ad.image = com.taltavik.platform.Bitmap.rotate(ad.image, 270);
                }
            }
            if (ad.isResize.equals("true")) {
                if (ad.isMaintainAspectRatio.equals("true")) {
                    // Fits by the longer side, then clamps the other side. On a 240x200 screen, a
                    // 300x290 image first gets 240/300 = 0.8, which makes the height 232; since
                    // 232 > 200 the scale becomes 200/290 ≈ 0.69, giving 206x200.
                    float scale = ad.image.getWidth() > ad.image.getHeight() ? (float) getScreenWidth() / ad.image.getWidth() : (float) getScreenHeight() / ad.image.getHeight();
                    if (ad.image.getWidth() * scale > getScreenWidth()) {
                        scale = (float) getScreenWidth() / ad.image.getWidth();
                    }
                    if (ad.image.getHeight() * scale > getScreenHeight()) {
                        scale = (float) getScreenHeight() / ad.image.getHeight();
                    }
                    ad.image = com.taltavik.platform.Bitmap.resize(ad.image, (int) (ad.image.getWidth() * scale), (int) (ad.image.getHeight() * scale));
                } else {
                    // Without aspect ratio the image is stretched to exactly the screen size.
                    ad.image = com.taltavik.platform.Bitmap.resize(ad.image, getScreenWidth(), getScreenHeight());
                }
            }
            // Applied after any fit. For example, "0.5" turns a 240x120 image into 120x60. A
            // non-numeric value throws, which the callers' try blocks catch; rotation and fit are
            // already stored in ad.image by then.
            if (!ad.scale.equals("1")) {
                float scale = Float.parseFloat(ad.scale);
                ad.image = com.taltavik.platform.Bitmap.resize(ad.image, (int) (ad.image.getWidth() * scale), (int) (ad.image.getHeight() * scale));
            }
        }
    }

    public final void render(Graphics g) {
        if (this.phase == 1) {
            this.animationTick++;
            if (this.animationTick > 3) {
                this.animationTick = 0;
            }
            com.taltavik.platform.Bitmap.fillRect(g, 0, 0, getScreenWidth(), getScreenHeight(), 0, 0, 0);
            StringBuffer text = this.mode == 101 ? new StringBuffer("Loading") : new StringBuffer("Please wait");
            for (int i = 0; i < this.animationTick; i++) {
                text.append(".");
            }
            // Centred on the width of the three-dot text, so the start of the text stays still as
            // dots are added.
            int x = (getScreenWidth() / 2) - (com.taltavik.platform.Bitmap.getTextWidth(this.mode == 101 ? "Loading..." : "Please wait...") / 2);
            int y = getScreenHeight() / 2;
            com.taltavik.platform.Bitmap.drawString(g, text.toString(), x, y, 255, 255, 255);
            return;
        }
        // In phase 2 nothing is drawn unless the type is "ad". Prompt ads use a dialog instead, so
        // they draw nothing here.
        if (this.phase == 2 && this.adData.type.equals("ad")) {
            if (this.adData.displayType.equals("banner")) {
                paintAdContent(g, this.adData);
            } else if (this.adData.displayType.equals("text")) {
                paintAdContent(g, this.adData);
            } else if (this.adData.displayType.equals("custom")) {
                // Custom ads use their own background and text colours and may supply their own
                // button images.
                com.taltavik.platform.Bitmap.fillRect(g, 0, 0, getScreenWidth(), getScreenHeight(), this.adData.bgColor);
                if (this.adData.image != null) {
                    com.taltavik.platform.Bitmap.drawBitmap(g, this.adData.image, (getScreenWidth() / 2) - (this.adData.image.getWidth() / 2), (getScreenHeight() / 2) - (this.adData.image.getHeight() / 2));
                }
                if (this.adData.image != null) {
                    // The text starts just below the image's bottom edge, in a column beginning at
                    // 1/10 of the width and 8/10 wide (<<3 multiplies by 8). On a 240-wide screen
                    // that gives x 24 and width 192.
                    com.taltavik.platform.Bitmap.drawWrappedText(g, this.adData.text, getScreenWidth() / 10, (getScreenHeight() / 2) + (this.adData.image.getHeight() / 2), (getScreenWidth() << 3) / 10, this.adData.textColor);
                } else {
                    com.taltavik.platform.Bitmap.drawWrappedText(g, this.adData.text, getScreenWidth() / 10, (getScreenHeight() / 2) - (com.taltavik.platform.Bitmap.getWrappedTextHeight(this.adData.text, (getScreenWidth() << 3) / 10) / 2), (getScreenWidth() << 3) / 10, this.adData.textColor);
                }
                // The yes image is the fallback at the bottom right, drawn only when
                // showCloseButtons is "true".
                if (this.adData.positiveButtonImage != null) {
                    com.taltavik.platform.Bitmap.drawBitmap(g, this.adData.positiveButtonImage, getScreenWidth() - this.adData.positiveButtonImage.getWidth(), getScreenHeight() - this.adData.positiveButtonImage.getHeight());
                } else if (this.adData.showCloseButtons.equals("true")) {
                    com.taltavik.platform.Bitmap.drawBitmap(g, this.yesImage, getScreenWidth() - this.yesImage.getWidth(), getScreenHeight() - this.yesImage.getHeight());
                }
                if (this.adData.negativeButtonImage != null) {
                    com.taltavik.platform.Bitmap.drawBitmap(g, this.adData.negativeButtonImage, 0, getScreenHeight() - this.adData.negativeButtonImage.getHeight());
                } else if (this.adData.showCloseButtons.equals("true")) {
                    com.taltavik.platform.Bitmap.drawBitmap(g, this.noImage, 0, getScreenHeight() - this.noImage.getHeight());
                }
            } else if (this.adData.displayType.equals("call")) {
                paintAdContent(g, this.adData);
            }
        }
    }

    /**
     * Shared by banner, text and call ads. It uses a black background, the same image and text
     * layout as custom ads with the default text colour, and draws both bundled buttons when
     * showCloseButtons is "true".
     */
    private void paintAdContent(Graphics g, AdData ad) {
        com.taltavik.platform.Bitmap.fillRect(g, 0, 0, getScreenWidth(), getScreenHeight(), 0, 0, 0);
        if (ad.image != null) {
            com.taltavik.platform.Bitmap.drawBitmap(g, ad.image, (getScreenWidth() / 2) - (ad.image.getWidth() / 2), (getScreenHeight() / 2) - (ad.image.getHeight() / 2));
        }
        if (ad.image != null) {
            com.taltavik.platform.Bitmap.drawWrappedText(g, ad.text, getScreenWidth() / 10, (getScreenHeight() / 2) + (ad.image.getHeight() / 2), (getScreenWidth() << 3) / 10);
        } else {
            // Without an image, the text block is centred vertically using its wrapped height.
            com.taltavik.platform.Bitmap.drawWrappedText(g, ad.text, getScreenWidth() / 10, (getScreenHeight() / 2) - (com.taltavik.platform.Bitmap.getWrappedTextHeight(ad.text, (getScreenWidth() << 3) / 10) / 2), (getScreenWidth() << 3) / 10);
        }
        if (ad.showCloseButtons.equals("true")) {
            com.taltavik.platform.Bitmap.drawBitmap(g, this.noImage, 0, getScreenHeight() - this.noImage.getHeight());
            com.taltavik.platform.Bitmap.drawBitmap(g, this.yesImage, getScreenWidth() - this.yesImage.getWidth(), getScreenHeight() - this.yesImage.getHeight());
        }
    }

    public final void onKeyPressed(int key) {
    }

    public final void onKeyReleased(int key) {
    }

    /**
     * A tap inside the bottom-left no-button rectangle closes the ad, and a tap anywhere else
     * opens the link.
     */
    public final void onPointerPressed(int pointerId, int x, int y) {
        if (this.adData != null && this.adData.displayType != null) {
            if (this.phase != 2) {
                return;
            }
            if (this.adData.displayType.equals("custom")) {
                // the 'no' button drawn at the bottom left: the ad's own image, else the close button
                com.taltavik.platform.Bitmap noButton = this.adData.negativeButtonImage != null || !this.adData.showCloseButtons.equals("true") ? this.adData.negativeButtonImage : this.noImage;
                // With no button image, every tap opens the link. With a 40x30 button on a 240x320
                // screen, (20, 300) closes the ad and (100, 300) opens it.
                if (noButton == null || x > noButton.getWidth() || y < getScreenHeight() - noButton.getHeight()) {
                    openLink();
                } else {
                    closeAd();
                }
            } else if (!this.adData.displayType.equals("update")) {
                // Display types other than "custom" and "update" test against the bounds of the
                // bundled no image.
                if (x > this.noImage.getWidth() || y < getScreenHeight() - this.noImage.getHeight()) {
                    openLink();
                } else {
                    closeAd();
                }
            }
        }
    }

    public final void onPointerReleased(int pointerId) {
    }

    public final void onPointerDragged(int pointerId, int x, int y) {
    }

    /**
     * Back is ignored while loading and closes the ad only once it is shown.
     */
    public final void onBack() {
        if (this.phase == 2) {
            closeAd();
        }
    }

    public final void onSwipe() {
    }

    public final void onHide() {
    }

    /**
     * Drops the bitmap references so their memory can be reclaimed while paused.
     */
    public final void onPause() {
        if (this.adData != null) {
            this.adData.image = null;
        }
        this.noImage = null;
        this.yesImage = null;
    }

    /**
     * Compares by identity with the commands created for the current ad.
     */
    public final void onCommand(Command cmd) {
        if (cmd == this.leftCommand) {
            openLink();
        } else if (cmd == this.rightCommand) {
            closeAd();
        }
    }

    /**
     * Also called from the auto-open worker threads. The CloseAdTask it starts closes the ad after
     * openDelay even if the user does nothing more.
     */
    final void openLink() {
        UiElement.openUrl(this.adData.clickUrl);
        new Thread(new CloseAdTask(this)).start();
    }

    private void closeAd() {
        if (!this.exiting) {
            this.exiting = true;
            // Undoes the constructor's canvas changes and then hands control to
            // VisitSession.initScreen.
            if (this.mode == 101) {
                GameMIDlet.instance.gameCanvas.setFullScreenMode(true);
                GameMIDlet.instance.gameCanvas.removeCommand(this.leftCommand);
                GameMIDlet.instance.gameCanvas.removeCommand(this.rightCommand);
                // The Back command is recreated and added only on touch devices.
                if (GameMIDlet.instance.isTouchSupported()) {
                    GameMIDlet.instance.gameCanvas.backCommand = new Command("Back", Command.BACK, 1);
                    GameMIDlet.instance.gameCanvas.addCommand(GameMIDlet.instance.gameCanvas.backCommand);
                }
                VisitSession.initScreen();
            } else if (this.mode == 102) {
                GameMIDlet.instance.exit();
            }
        }
    }

    /**
     * Also called by Retry in showErrorDialog, which starts a fresh fetch thread.
     */
    private void startLoading() {
        new Thread(new AdFetchTask(this)).start();
    }

    /**
     * Read on each call because the canvas size changes when full-screen mode is toggled.
     */
    private static int getScreenWidth() {
        return GameMIDlet.instance.gameCanvas.getWidth();
    }

    private static int getScreenHeight() {
        return GameMIDlet.instance.gameCanvas.getHeight();
    }

    /**
     * Static accessors used by the worker tasks; CloseAdTask relies on getAdData and closeAdFrom.
     */
    static AdData getAdData(AdScreen screen) {
        return screen.adData;
    }

    static void closeAdFrom(AdScreen screen) {
        screen.closeAd();
    }

    /**
     * Returns the ad it stored so the caller can use it in the same expression.
     */
    static AdData setAdData(AdScreen screen, AdData ad) {
        screen.adData = ad;
        return ad;
    }

    /**
     * Dialog results count from 1 in button order. Any other result does nothing and leaves the
     * screen in its current phase.
     */
    static void showErrorDialog(AdScreen screen) {
        int result;
        if (screen.mode == 102) {
            GameMIDlet.instance.exit();
        }
        // When an in-app purchase provider exists, choice 2 starts the purchase request and then
        // exits.
        if (GameMIDlet.instance.iapProvider != null) {
            result = GameMIDlet.instance.show3OptionsDialog("Error", "Internect connection is required. Please allow access to internet or buy ad-free version. Ad-free version does not require internet connection to start.", "Retry", "Buy Ad-free", "Exit");
            if (result == 1) {
                screen.startLoading();
            } else if (result == 2) {
                GameMIDlet.instance.iapProvider.processRequest();
                GameMIDlet.instance.exit();
            } else if (result == 3) {
                GameMIDlet.instance.exit();
            }
        } else {
            result = GameMIDlet.instance.showOptionsDialog("Error", "Internect connection is required. Please allow access to internet or check your connection settings.", "Retry", "Exit");
            if (result == 1) {
                screen.startLoading();
            } else if (result == 2) {
                GameMIDlet.instance.exit();
            }
        }
    }

    static void handleAdType(AdScreen screen, AdData ad) {
        int result;
        // If the user accepts an update, the URL opens and the app sleeps 2000 and exits. If they
        // decline, a mandatory update also exits, otherwise closeAd continues.
        if (ad.type.equals("update")) {
            if (UiElement.confirm(ad.title, ad.text)) {
                UiElement.openUrl(ad.clickUrl);
                UiElement.sleep(2000);
                GameMIDlet.instance.exit();
            } else if (ad.isMandatory.equals("true")) {
                GameMIDlet.instance.exit();
            } else {
                screen.closeAd();
                return;
            }
        } else if (ad.type.equals("ad")) {
            // Full-screen mode is entered only when on-screen close buttons are to be drawn.
            if (ad.showCloseButtons.equals("true")) {
                GameMIDlet.instance.gameCanvas.setFullScreenMode(true);
            }
            // Beacon URLs are requested on their own thread, alongside the setup below.
            new Thread(new ImageAdLoader(screen, ad)).start();
            if (ad.displayType.equals("banner")) {
                screen.setupAd(ad);
            } else if (ad.displayType.equals("text")) {
                // The same command setup as in setupAd.
                if (ad.swapCommands.equals("true")) {
                    screen.rightCommand = new Command(ad.secondaryLabel, Command.BACK, 1);
                    GameMIDlet.instance.gameCanvas.addCommand(screen.rightCommand);
                    screen.leftCommand = new Command(ad.primaryLabel, Command.OK, 1);
                    GameMIDlet.instance.gameCanvas.addCommand(screen.leftCommand);
                } else {
                    screen.leftCommand = new Command(ad.primaryLabel, Command.OK, 1);
                    GameMIDlet.instance.gameCanvas.addCommand(screen.leftCommand);
                    screen.rightCommand = new Command(ad.secondaryLabel, Command.CANCEL, 1);
                    GameMIDlet.instance.gameCanvas.addCommand(screen.rightCommand);
                }
                if (ad.action.equals("1")) {
                    new Thread(new TextAdWorker(screen, ad)).start();
                }
            } else if (ad.displayType.equals("prompt")) {
                // If the image fails to load, the dialog appears without one.
                try {
                    ad.image = UiElement.loadImage(ad.imgUrl);
                    screen.prepareImage(ad);
                } catch (Exception e) {
                }
                if (ad.action.equals("1")) {
                    new Thread(new PromptAdWorker(screen, ad)).start();
                }
                // When swapped, the negative text is the first button, so result 2 opens the link
                // and result 1 closes the ad. Unswapped, the mapping is reversed.
                if (ad.swapCommands.equals("true")) {
                    result = GameMIDlet.instance.showOptionsDialog(ad.title, ad.image, ad.text, ad.negativeText, ad.positiveText);
                    if (result == 2) {
                        screen.openLink();
                    } else if (result == 1) {
                        screen.closeAd();
                    }
                } else {
                    result = GameMIDlet.instance.showOptionsDialog(ad.title, ad.image, ad.text, ad.positiveText, ad.negativeText);
                    if (result == 1) {
                        screen.openLink();
                    } else if (result == 2) {
                        screen.closeAd();
                    }
                }
            } else if (ad.displayType.equals("custom")) {
                // All loads share one try block, so if the main image fails, the button images are
                // not attempted. A URL of "null" or "" skips that button.
                try {
                    ad.image = UiElement.loadImage(ad.imgUrl);
                    screen.prepareImage(ad);
                    if (!ad.positiveButtonImgUrl.equals("null") && !ad.positiveButtonImgUrl.equals("")) {
                        ad.positiveButtonImage = UiElement.loadImage(ad.positiveButtonImgUrl);
                    }
                    if (!ad.negativeButtonImgUrl.equals("null") && !ad.negativeButtonImgUrl.equals("")) {
                        ad.negativeButtonImage = UiElement.loadImage(ad.negativeButtonImgUrl);
                    }
                } catch (Exception e2) {
                }
                if (ad.swapCommands.equals("true")) {
                    screen.rightCommand = new Command(ad.secondaryLabel, Command.BACK, 1);
                    GameMIDlet.instance.gameCanvas.addCommand(screen.rightCommand);
                    screen.leftCommand = new Command(ad.primaryLabel, Command.OK, 1);
                    GameMIDlet.instance.gameCanvas.addCommand(screen.leftCommand);
                } else {
                    screen.leftCommand = new Command(ad.primaryLabel, Command.OK, 1);
                    GameMIDlet.instance.gameCanvas.addCommand(screen.leftCommand);
                    screen.rightCommand = new Command(ad.secondaryLabel, Command.CANCEL, 1);
                    GameMIDlet.instance.gameCanvas.addCommand(screen.rightCommand);
                }
                if (ad.action.equals("1")) {
                    new Thread(new CustomAdWorker(screen, ad)).start();
                }
            } else if (ad.displayType.equals("call")) {
                screen.setupAd(ad);
            }
        }
    }
}
