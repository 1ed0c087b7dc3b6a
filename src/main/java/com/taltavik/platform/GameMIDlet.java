/*
 * Starts the game. The first startApp creates the settings store, the optional purchase and
 * backlight helpers, the canvas and, on touch devices, the swipe detector, and then starts the
 * game. Later startApp calls only resume. The static instance lets other classes reach the MIDlet,
 * its canvas and its dialogs. showDialog blocks its caller until the player picks a command on an
 * Alert, then shows the canvas again.
 */
package com.taltavik.platform;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import unnamed.BacklightControl;
import unnamed.GameBase;
import unnamed.MultiTouchSupport;

/**
 * The start class: shows the full-screen game canvas and runs the game on it.
 */
public class GameMIDlet extends MIDlet {
    /**
     * Set by the constructor, so it is valid once the platform has created the MIDlet.
     */
    public static GameMIDlet instance;
    /** True once the ad-free version is bought. */
    public static boolean iap = false;

    public GameCanvas gameCanvas;
    public SwipeGestureDetector myGesture;
    public boolean isShowFps = false;
    public boolean isMultitouchEnabled = false;
    public boolean isSecondaryMultitouchEnabled = false;
    public GameBase iapProvider;
    private BacklightControl backlight;

    public GameMIDlet() {
        instance = this;
    }

    protected void startApp() {
        // A non-null canvas means a resume after pauseApp: only the backlight and the canvas come
        // back, and the game is not set up again.
        if (this.gameCanvas != null) {
            // resumed after pauseApp
            startBacklight();
            Display.getDisplay(this).setCurrent(this.gameCanvas);
            return;
        }
        new RecordStoreSettings();
        try {
            // If the purchase handler's class is missing, iapProvider stays null.
            this.iapProvider = GameBase.createPurchaseHandler();
        } catch (ClassNotFoundException e) {
            this.iapProvider = null;
        }
        try {
            // If the backlight class is missing, backlight stays null; startBacklight, pauseApp
            // and destroyApp all check for that.
            this.backlight = BacklightControl.createBacklightControl();
        } catch (ClassNotFoundException e) {
            this.backlight = null;
        }
        startBacklight();
        // The canvas is made current before initGame runs. myGesture is created only when the
        // canvas reports pointer events and stays null otherwise.
        this.gameCanvas = new GameCanvas(this);
        Display.getDisplay(this).setCurrent(this.gameCanvas);
        if (this.gameCanvas.hasPointerEvents()) {
            this.myGesture = new SwipeGestureDetector();
        }
        this.gameCanvas.initGame();
    }

    protected void pauseApp() {
        if (this.backlight != null) {
            this.backlight.stopFlashing();
        }
    }

    protected void destroyApp(boolean unconditional) {
        if (this.backlight != null) {
            this.backlight.stopFlashing();
        }
        if (this.gameCanvas != null) {
            // Clearing the canvas's running flag is the only step destroyApp takes on the game
            // itself.
            this.gameCanvas.running = false;
        }
    }

    public void exit() {
        // destroyApp runs first, so the backlight and the canvas flag are stopped before the
        // platform is told the MIDlet has ended.
        destroyApp(true);
        notifyDestroyed();
    }

    private void startBacklight() {
        if (this.backlight != null) {
            this.backlight.startFlashing();
        }
    }

    public int getWidth() {
        return this.gameCanvas.getWidth();
    }

    public int getHeight() {
        return this.gameCanvas.getHeight();
    }

    public boolean isTouchSupported() {
        return this.gameCanvas.hasPointerEvents();
    }

    public void enableMultitouch() {
        // The flag is set only when MultiTouchSupport reports that it started; otherwise it keeps
        // its old value.
        if (MultiTouchSupport.initInstance()) {
            this.isMultitouchEnabled = true;
        }
    }

    public void disableMultitouch() {
        this.isMultitouchEnabled = false;
    }

    /**
     * Receives accelerometer readings from AccelerometerSensor; no screen steers by tilt.
     */
    public void dataReceived(double x, double y, double z, double min, double max) {
    }

    public int showOptionsDialog(String title, String text, String first, String second) {
        return showDialog(title, null, text, new String[] { first, second });
    }

    public int showOptionsDialog(String title, Bitmap image, String text, String first, String second) {
        return showDialog(title, image, text, new String[] { first, second });
    }

    public int show3OptionsDialog(String title, String text, String first, String second, String third) {
        return showDialog(title, null, text, new String[] { first, second, third });
    }

    /**
     * Shows a dialog with one command an option and waits for the player's choice.
     *
     * @return the 1-based number of the chosen option
     */
    private int showDialog(String title, Bitmap image, String text, String[] options) {
        Alert alert = new Alert(title, text, image == null ? null : image.image, AlertType.CONFIRMATION);
        alert.setTimeout(Alert.FOREVER);
        // Command i gets priority i + 1, and the answer for it is also i + 1, so the first option
        // returns 1.
        final Command[] commands = new Command[options.length];
        for (int i = 0; i < options.length; i++) {
            commands[i] = new Command(options[i], Command.SCREEN, i + 1);
            alert.addCommand(commands[i]);
        }
        // The one-element array is the result box the anonymous listener can write to, and it is
        // also the monitor that both threads lock.
        final int[] choice = new int[1];
        alert.setCommandListener(new CommandListener() {
            public void commandAction(Command command, Displayable displayable) {
                synchronized (choice) {
                    for (int i = 0; i < commands.length; i++) {
                        // Commands are matched by identity; a command that is not in the list
                        // leaves choice[0] at 0, so the wait goes on.
                        if (command == commands[i]) {
                            choice[0] = i + 1;
                        }
                    }
                    choice.notifyAll();
                }
            }
        });
        Display.getDisplay(this).setCurrent(alert);
        synchronized (choice) {
            // The loop rechecks after every wakeup and ignores interrupts, so the call returns
            // only once a listed option has been chosen.
            while (choice[0] == 0) {
                try {
                    choice.wait();
                } catch (InterruptedException e) {
                }
            }
        }
        Display.getDisplay(this).setCurrent(this.gameCanvas);
        return choice[0];
    }
}
