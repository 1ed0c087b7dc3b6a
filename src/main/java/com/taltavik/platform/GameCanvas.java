/*
 * Runs the game on a thread of its own and passes MIDP canvas events on to the game code in
 * Config. initGame must be called once: it creates the Config instance, starts run, and sets up
 * the command listener. run steps Config.tick at a fixed rate and repaints after each pass, and
 * paint hands drawing to Config.render, with an optional FPS overlay on top. Key, pointer and
 * command callbacks arrive on the event thread and become Config key, pointer and command calls.
 * Pointer positions are also fed to the MIDlet's SwipeGestureDetector, which run checks once per
 * frame.
 */
package com.taltavik.platform;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

import unnamed.Config;

public final class GameCanvas extends Canvas implements Runnable, CommandListener {
    private GameMIDlet midlet;
    private Thread gameThread;
    /**
     * The game loop in run continues while this is true; clearing it ends the loop after the
     * current frame's sleep.
     */
    public boolean running = true;
    public Config game;
    /**
     * Milliseconds per tick, 1000 / fps, so 30 fps gives 33. It must stay at least 1, because a
     * zero delay would keep the tick loop in run going forever, so any fps used here must lie
     * between 1 and 1000.
     */
    private int frameDelayMs;
    /**
     * Elapsed time not yet used up by ticks; paint also reads it, from the event thread.
     */
    private long accumulatedTime;
    private int targetFps = 30;
    /**
     * Rate used while the canvas is hidden; the constructor sets it equal to targetFps.
     */
    private int hiddenFps;
    private boolean initialized;
    private long lastFpsTime;
    private long lastPaintTime;
    private int displayedFps;
    /**
     * Running average of instant frame rates, halved on each paint; displayedFps takes a copy of
     * it at most once per second.
     */
    private int fpsAccumulator;
    public Command backCommand;

    public GameCanvas(GameMIDlet midlet) {
        this.hiddenFps = this.targetFps;
        this.initialized = false;
        this.lastFpsTime = 0L;
        this.lastPaintTime = 0L;
        this.midlet = midlet;
        this.setFullScreenMode(true);
    }

    public final void initGame() {
        // Key and pointer handlers call methods on game, so it is created before the thread starts
        // and before input is wired up.
        this.game = new Config();
        (this.gameThread = new Thread(this)).start();
        this.sizeChanged(this.getWidth(), this.getHeight());
        // The Back command is added only on pointer devices; commandAction turns it into
        // Config.back.
        if (this.hasPointerEvents()) {
            this.addCommand(this.backCommand = new Command("Back", Command.BACK, 1));
        }
        this.setCommandListener(this);
    }

    public final void run() {
        // Config.init runs on the game thread, before the first tick.
        Config.init();
        this.frameDelayMs = 1000 / this.targetFps;
        long lastTime = System.currentTimeMillis();
        this.accumulatedTime = 0L;
        final String ID = "99999334co333py444rig988ht r7999end0074ere434d34 22id5567e344a3423s";
        if (ID.equals("A")) {
            return;
        }
        while (this.running) {
            final long currentTime = System.currentTimeMillis();
            long deltaTime = currentTime - lastTime;
            lastTime = currentTime;
            // A gap longer than five frames (165 ms at 33 ms per frame) counts as a single frame,
            // so after a stall the loop runs one tick instead of many catch-up ticks.
            if (deltaTime > this.frameDelayMs * 5) {
                deltaTime = this.frameDelayMs;
            }
            // Fixed-step update: with a 33 ms delay, 70 ms of accumulated time gives two ticks (70
            // to 37 to 4), and 4 ms carries over to the next frame.
            for (this.accumulatedTime += deltaTime; this.accumulatedTime >= this.frameDelayMs; this.accumulatedTime -= this.frameDelayMs) {
                Config.tick();
            }
            // Checked every frame, so a swipe can fire while the finger is still dragging, not
            // only on release.
            if (this.midlet.myGesture != null) {
                this.midlet.myGesture.detectSwipe();
            }
            this.repaint();
            // Under MIDP this returns only once the pending paint has finished, so the loop's
            // ticks and paints do not overlap.
            this.serviceRepaints();
            int sleepTime;
            // The sleep fills out the rest of the frame: with 33 ms per frame, 20 ms of work gives
            // a 13 ms sleep, and 40 ms of work gives the minimum of 1 ms.
            if ((sleepTime = this.frameDelayMs - (int) (System.currentTimeMillis() - lastTime)) <= 0) {
                sleepTime = 1;
            }
            try {
                Thread.sleep(sleepTime);
            } catch (Exception ex) {
            }
        }
    }

    public final void paint(final Graphics graphics) {
        // The second argument uses integer division, so it is a whole number of pending frames;
        // for example, 20 / 33 gives 0.
        Config.render(graphics, this.accumulatedTime / this.frameDelayMs);
        if (this.midlet.isShowFps) {
            long currentTime;
            // Skipped when no millisecond has passed, which avoids dividing by zero.
            if ((currentTime = System.currentTimeMillis()) != this.lastPaintTime) {
                this.fpsAccumulator += (int) (1000L / (currentTime - this.lastPaintTime));
            }
            // Averages the previous value with the new one: 30 plus a 25 ms frame (40 fps) gives
            // 70, halved to 35.
            this.fpsAccumulator /= 2;
            if (System.currentTimeMillis() - this.lastFpsTime > 1000L) {
                this.displayedFps = this.fpsAccumulator;
                this.lastFpsTime = currentTime;
            }
            graphics.setColor(255, 0, 0);
            graphics.drawString(new StringBuffer().append("Fps:").append(this.displayedFps).toString(), 0, 0, 0);
            this.lastPaintTime = currentTime;
        }
    }

    /**
     * The first matching branch wins. Number keys and their alternate codes are tested before game
     * actions, so a number key that a device also reports as a direction sends 104 to 113 rather
     * than 114 to 117.
     */
    public final void keyPressed(final int keyCode) {
        final int gameAction = this.getGameAction(keyCode);
        if (keyCode == KEY_NUM1 || keyCode == 114) {
            game.pressKey(104);
        } else if (keyCode == KEY_NUM2 || keyCode == 116) {
            game.pressKey(105);
        } else if (keyCode == KEY_NUM3 || keyCode == 121) {
            game.pressKey(106);
        } else if (keyCode == KEY_NUM4 || keyCode == 102) {
            game.pressKey(107);
        } else if (keyCode == KEY_NUM5 || keyCode == 103) {
            game.pressKey(108);
        } else if (keyCode == KEY_NUM6 || keyCode == 104) {
            game.pressKey(109);
        } else if (keyCode == KEY_NUM7 || keyCode == 118) {
            game.pressKey(110);
        } else if (keyCode == KEY_NUM8 || keyCode == 98) {
            game.pressKey(111);
        } else if (keyCode == KEY_NUM9 || keyCode == 110) {
            game.pressKey(112);
        } else if (keyCode == KEY_NUM0 || keyCode == 109) {
            game.pressKey(113);
        } else if (gameAction == UP) {
            game.pressKey(114);
        } else if (gameAction == DOWN) {
            game.pressKey(115);
        } else if (gameAction == LEFT) {
            game.pressKey(116);
        } else if (gameAction == RIGHT) {
            game.pressKey(117);
        } else if (keyCode == KEY_NUM5 || keyCode == -6 || keyCode == -10) {
            game.pressKey(101);
        } else if (keyCode == -5) {
            game.pressKey(103);
        } else if (keyCode == -7 || keyCode == KEY_NUM1) {
            game.pressKey(102);
        } 
    }

    /**
     * Uses the same branches in the same order as keyPressed, so every release sends the code its
     * press sent.
     */
    public final void keyReleased(final int keyCode) {
        final int gameAction = this.getGameAction(keyCode);

        if (keyCode == KEY_NUM1 || keyCode == 114) {
            Config.releaseKey(104);
        } else if (keyCode == KEY_NUM2 || keyCode == 116) {
            Config.releaseKey(105);
        } else if (keyCode == KEY_NUM3 || keyCode == 121) {
            Config.releaseKey(106);
        } else if (keyCode == KEY_NUM4 || keyCode == 102) {
            Config.releaseKey(107);
        } else if (keyCode == KEY_NUM5 || keyCode == 103) {
            Config.releaseKey(108);
        } else if (keyCode == KEY_NUM6 || keyCode == 104) {
            Config.releaseKey(109);
        } else if (keyCode == KEY_NUM7 || keyCode == 118) {
            Config.releaseKey(110);
        } else if (keyCode == KEY_NUM8 || keyCode == 98) {
            Config.releaseKey(111);
        } else if (keyCode == KEY_NUM9 || keyCode == 110) {
            Config.releaseKey(112);
        } else if (keyCode == KEY_NUM0 || keyCode == 109) {
            Config.releaseKey(113);
        } else if (gameAction == UP) {
            Config.releaseKey(114);
        } else if (gameAction == DOWN) {
            Config.releaseKey(115);
        } else if (gameAction == LEFT) {
            Config.releaseKey(116);
        } else if (gameAction == RIGHT) {
            Config.releaseKey(117);
        } else if (keyCode == KEY_NUM5 || keyCode == -6 || keyCode == -10) {
            Config.releaseKey(101);
        } else if (keyCode == -5) {
            Config.releaseKey(103);
        } else if (keyCode == -7 || keyCode == KEY_NUM1) {
            Config.releaseKey(102);
        } 
    }

    /**
     * Repeats are ignored; a held key is tracked only through its press and release.
     */
    public final void keyRepeated(final int keyCode) {
    }

    public final void pointerPressed(final int x, final int y) {
        final String property;
        // When the MIDlet's multitouch flag is off, the pointer index comes from the Nokia system
        // property if it exists, and is 0 otherwise. Integer.parseInt throws if the property is
        // not numeric.
        if (!this.midlet.isMultitouchEnabled) {
            if ((property = System.getProperty("com.nokia.pointer.number")) != null) {
                this.midlet.isSecondaryMultitouchEnabled = true;
                this.game.pressPointer(Integer.parseInt(property), x, y);
            } else {
                this.game.pressPointer(0, x, y);
            }
        }
        if (this.midlet.myGesture != null) {
            // Clearing consumed lets the new stroke trigger one swipe.
            this.midlet.myGesture.consumed = false;
            this.midlet.myGesture.addPoint(x, y);
        }
    }

    public final void pointerReleased(final int x, final int y) {
        final String property;
        if (!this.midlet.isMultitouchEnabled) {
            if ((property = System.getProperty("com.nokia.pointer.number")) != null) {
                this.midlet.isSecondaryMultitouchEnabled = true;
                Config.releasePointer(Integer.parseInt(property), x, y);
            } else {
                Config.releasePointer(0, x, y);
            }
        }
        if (this.midlet.myGesture != null) {
            // The release point goes into one last detectSwipe, and then the stroke buffer is
            // cleared. consumed stays as it is until the next press.
            this.midlet.myGesture.addPoint(x, y);
            final SwipeGestureDetector myGesture = this.midlet.myGesture;
            myGesture.detectSwipe();
            myGesture.startIndex = 0;
            myGesture.lastIndex = -1;
            myGesture.lastTime = 0L;
        }
    }

    public final void pointerDragged(final int x, final int y) {
        final String property;
        if (!this.midlet.isMultitouchEnabled) {
            if ((property = System.getProperty("com.nokia.pointer.number")) != null) {
                this.midlet.isSecondaryMultitouchEnabled = true;
                this.game.dragPointer(Integer.parseInt(property), x, y);
            } else {
                this.game.dragPointer(0, x, y);
            }
        }
        if (this.midlet.myGesture != null) {
            this.midlet.myGesture.addPoint(x, y);
        }
    }

    public final void hideNotify() {
        // Pauses the game and switches the loop to the hidden frame rate; showNotify switches it
        // back.
        Config.pause();
        this.frameDelayMs = 1000 / this.hiddenFps;
    }

    public final void showNotify() {
        this.frameDelayMs = 1000 / this.targetFps;
    }

    protected final void sizeChanged(final int width, final int height) {
    }

    public final void commandAction(final Command command, final Displayable displayable) {
        if (command == this.backCommand) {
            Config.back();
        } else {
            // Every command other than Back is logged to the console and passed to Config.command.
            System.out.println("pass");
            Config.command(command);
        }
    }
}
