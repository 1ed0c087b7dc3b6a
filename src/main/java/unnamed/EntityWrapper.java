/*
 * Runs the player's ship. Each update turns the thrust flags into an animation, adds pulls from
 * nearby chasers, and integrates velocity and position over a fixed step. It then tests overlaps
 * with every registered object, the four hitbox corners against level tiles, and whether the ship
 * is still near the screen. Landing on top of an alpha-200 object leads to level complete after a
 * delay, while other hazards and tile hits kill the ship. State is shared through LevelScene
 * statics and EntityRegistry, whose shouldRemove is set when the ship leaves the screen or its
 * sequence 13 ends.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class EntityWrapper extends GameObject {
    private double lastX, lastY;
    /**
     * The constructor copies this value into accelY and then lowers the field to 0.000075. Since
     * update recomputes accelY every frame, only 0.000075 is used in flight.
     */
    private double gravity = 0.0001;
    /**
     * While thrusting, this replaces gravity rather than adding to it, so the vertical
     * acceleration is -0.0002.
     */
    private double thrust = 0.0002;
    double accel;
    private double horizontalForce, verticalForce;
    /**
     * Steering flags read by update, which clears them, along with thrusting, once the gauge's
     * usedFraction reaches 0.99.
     */
    boolean thrustLeft, thrustRight;
    boolean active;
    /**
     * Records whether the engine sound has been started, so it plays once per stretch of movement
     * rather than every frame.
     */
    private boolean engineSoundOn;
    /**
     * Every element is cast to ChaserEnemy in update, so only chasers may be added.
     */
    com.taltavik.platform.ElementList obstacles;
    /**
     * Off-screen allowance of 3.5% of the screen, which is 8 pixels at width 240. It is read when
     * the object is built, so Config must already hold the screen size.
     */
    private int horizontalMargin = (int) (Config.screenWidth * 0.035);
    private int verticalMargin = (int) (Config.screenHeight * 0.035);
    private long lastHitTime;
    FuelGauge fuelGauge;
    private double dampedVx;
    private double prevVy;
    private double velocityX;
    private double velocityY;
    /**
     * This is not reset when steering stops, so the last sideways push keeps acting while the ship
     * is only thrusting or is idle.
     */
    double horizontalInput;
    private double accelY;
    private double displacementX;
    private double displacementY;
    /**
     * Fraction of horizontal velocity kept each update before acceleration is added. Vertical
     * velocity is not damped.
     */
    private double damping = 0.99;
    public boolean thrusting = false;

    public EntityWrapper(Point position) {
        this.accel = 0.0001;
        this.active = true;
        // 201 is the alpha the collision loop skips, so the ship never collides with itself.
        this.alpha = 201;
        this.animation = new Animation(this);
        this.animation.setFrames(SpriteSheets.idleFrames, 5000);
        this.animation.setFrames(SpriteSheets.upFrames, 200);
        this.animation.setFrames(SpriteSheets.leftFrames, 200);
        this.animation.setFrames(SpriteSheets.rightFrames, 200);
        this.animation.setFrames(SpriteSheets.upLeftFrames, 200);
        this.animation.setFrames(SpriteSheets.upRightFrames, 200);
        this.animation.setFrames(SpriteSheets.downFrames, 200);
        this.animation.setFrames(SpriteSheets.levelCompleteFrames, 750);
        this.animation.setFrames(SpriteSheets.upLoopFrames, 200);
        this.animation.setFrames(SpriteSheets.leftLoopFrames, 200);
        this.animation.setFrames(SpriteSheets.rightLoopFrames, 200);
        this.animation.setFrames(SpriteSheets.upLeftLoopFrames, 200);
        this.animation.setFrames(SpriteSheets.upRightLoopFrames, 200);
        this.animation.setFrames(SpriteSheets.dieFrames, 700);

        this.position = position;
        lastY = 0.0;
        lastX = 0.0;
        prevVy = 0.0;
        dampedVx = 0.0;
        velocityY = 0.0;
        velocityX = 0.0;
        accelY = 0.0;
        displacementY = 0.0;
        displacementX = 0.0;
        accelY = gravity;
        this.horizontalForce = 0.0;
        this.verticalForce = 0.0;
        this.width = (int) (this.animation.getWidth() * 2.3f);
        gravity = 0.000075;
        this.hitbox = new Hitbox(this, width, height);
        this.fuelGauge = new FuelGauge(this, new Point(Config.screenWidth * 0.5f, Config.screenHeight * 0.01f), 0.0008f);
        this.animation.play(0, false, -1);
        this.animation.update();
        this.engineSoundOn = false;
        this.obstacles = new com.taltavik.platform.ElementList();
    }

    @Override
    public final void update() {
        this.animation.update();
        // Sequence 7 is the landing pose set below. Once it has run for 2500 ms, the
        // level-complete screen is shown and pause is cleared.
        if (this.animation.sequenceIndex == 7 && System.currentTimeMillis() - lastHitTime > 2500) {
            LevelScene.showLevelComplete();
            LevelScene.paused = false;
        }
        // Sequence 13 is the death sequence. While it plays, the camera offset is held at zero and
        // nothing else in update runs.
        if (this.animation.sequenceIndex == 13) {
            LevelScene.cameraY = 0f;
            LevelScene.cameraX = 0f;
            return;
        }
        if (!active) return;

        // At 99% or more on the gauge, all input flags are cleared, so only gravity acts.
        if (this.fuelGauge.usedFraction >= 0.99) {
            thrustRight = false;
            thrustLeft = false;
            thrusting = false;
        }

        // Chooses the animation for the current flag combination. A sequence from 8 to 12, which
        // onAnimationEnd starts when sequences 1 to 5 end, is not replaced by its counterpart from
        // 1 to 5.
        // Thrusting alone leaves horizontalInput unchanged, and the idle case replays sequence 6
        // every frame.
        if (this.animation.sequenceIndex != 13) {
            if (thrusting && !thrustLeft && !thrustRight) {
                if (this.animation.sequenceIndex != 8)
                    this.animation.play(1, false, 1);
            } else if (!thrusting && thrustLeft && !thrustRight) {
                if (this.animation.sequenceIndex != 9)
                    this.animation.play(2, false, 1);
                horizontalInput = -accel;
            } else if (!thrusting && !thrustLeft && thrustRight) {
                if (this.animation.sequenceIndex != 10)
                    this.animation.play(3, false, 1);
                horizontalInput = accel;
            } else if (thrusting && thrustLeft && !thrustRight) {
                if (this.animation.sequenceIndex != 11)
                    this.animation.play(4, false, 1);
                horizontalInput = -accel;
            } else if (thrusting && !thrustLeft && thrustRight) {
                if (this.animation.sequenceIndex != 12)
                    this.animation.play(5, false, 1);
                horizontalInput = accel;
            } else if (!thrusting && !thrustLeft && !thrustRight) {
                this.animation.play(6, false, 1);
            }
        }

        // Before the first input the ship stays on sequence 0, overriding the choice above.
        if (!LevelScene.inputReceived) this.animation.play(0, false, 1);

        // Chaser forces are rebuilt from zero every update, so they never carry over between
        // frames.
        this.verticalForce = 0.0;
        this.horizontalForce = 0.0;

        // Chasers in range pull the ship towards them; one that gets too close kills the player.
        for (int i = 0; i < obstacles.size(); i++) {
            ChaserEnemy chaser = (ChaserEnemy) obstacles.get(i);

            double forceX;
            // Within a chaser's size, the pull is split by squared offsets. With dx 30 and dy 40,
            // the X share is 900 / 2500 = 0.36 of chaseFactor and the Y share is 0.64, each
            // pointing towards the chaser. Closer than 15, the ship enters the death sequence
            // once, the chaser's player point snaps onto the chaser, and the ship is deactivated.
            if (chaser.distanceToPlayer < chaser.size) {
                if (chaser.distanceToPlayer < 15.0) {
                    if (LevelScene.player.animation.sequenceIndex != 13) {
                        LevelScene.player.animation.play(13, true, 1);
                        onEvent("PLAYER_DIE");
                        chaser.player.x = chaser.position.x;
                        chaser.player.y = chaser.position.y;
                    }
                    LevelScene.player.setPaused(true);
                    forceX = 0.0;
                } else {
                    double dx2 = (chaser.position.x - chaser.player.x) * (chaser.position.x - chaser.player.x);
                    double pull = dx2 / (dx2 + (chaser.position.y - chaser.player.y) * (chaser.position.y - chaser.player.y))
                            * chaser.chaseFactor;
                    forceX = chaser.position.x < chaser.player.x ? -pull : pull;
                }
            } else {
                forceX = 0.0;
            }
            this.horizontalForce += forceX;

            double forceY;
            if (chaser.distanceToPlayer < chaser.size) {
                if (chaser.distanceToPlayer < 15.0) {
                    if (LevelScene.player.animation.sequenceIndex != 13) {
                        LevelScene.player.animation.play(13, true, 1);
                        onEvent("PLAYER_DIE");
                        chaser.player.x = chaser.position.x;
                        chaser.player.y = chaser.position.y;
                    }
                    LevelScene.player.setPaused(true);
                    forceY = 0.0;
                } else {
                    double dx2 = (chaser.position.x - chaser.player.x) * (chaser.position.x - chaser.player.x);
                    double dy2 = (chaser.position.y - chaser.player.y) * (chaser.position.y - chaser.player.y);
                    double pull = dy2 / (dx2 + dy2) * chaser.chaseFactor;
                    forceY = chaser.position.y < chaser.player.y ? -pull : pull;
                }
            } else {
                forceY = 0.0;
            }
            this.verticalForce += forceY;
        }

        this.accelY = thrusting ? -this.thrust : this.gravity;
        lastY = position.y;
        lastX = position.x;
        prevVy = this.velocityY;
        dampedVx = this.velocityX;
        double totalAccelY = accelY + this.verticalForce;
        double totalAccelX = horizontalInput + this.horizontalForce;
        dampedVx = dampedVx * damping;
        // The step is 16 on 128-wide screens, 18 on 240-wide screens and 20 otherwise. It is 0
        // before any input, which freezes motion until the player acts.
        long timeStep = LevelScene.inputReceived ? (Config.screenWidth == 128 ? 16 : (Config.screenWidth == 240) ? 18 : 20) : 0;

        // Constant-acceleration update over one step. With prevVy 0, gravity 0.000075 and a step
        // of 20, velocity becomes 0.0015 and the ship moves 0.5 × 0.000075 × 400 = 0.015 down.
        // Horizontal motion starts from the damped previous velocity instead.
        this.velocityY = prevVy + totalAccelY * timeStep;
        displacementY = prevVy * timeStep + (0.5 * totalAccelY * timeStep * timeStep);
        this.velocityX = dampedVx + totalAccelX * timeStep;
        displacementX = dampedVx * timeStep + (0.5 * totalAccelX * timeStep * timeStep);

        position.y = (float) (lastY + displacementY);
        position.x = (float) (lastX + displacementX);
        // After the bounds are refreshed, the hitbox is trimmed. With a frame height of 40, the
        // bottom moves up 12 and the top moves down 8, so only the middle half collides.
        this.hitbox.updateBounds(this, this.width, this.height);
        this.hitbox.bottom = (int) (this.hitbox.bottom - this.animation.getHeight() * 0.3);
        this.hitbox.top = (int) (this.hitbox.top + this.animation.getHeight() * 0.2);

        for (int i = 0; i < EntityRegistry.gameObjects.size(); i++) {
            GameObject obj;
            // An object is skipped when its alpha is 201 or 204, when it has no hitbox, or when
            // the boxes do not overlap on both axes. Edges that only touch do not count.
            if (!((obj = (GameObject) EntityRegistry.gameObjects.get(i)).alpha == 201 || obj.hitbox == null || obj.alpha == 204
                    || this.hitbox.left >= obj.hitbox.right || this.hitbox.right <= obj.hitbox.left
                    || this.hitbox.bottom <= obj.hitbox.top
                    || this.hitbox.top >= obj.hitbox.bottom)) {
                // A landing needs an alpha-200 object whose top lies below the ship's top and
                // whose sides enclose the ship. The ship's frame is then placed resting on that
                // top, the ship is deactivated and held on sequence 7, and the rest of update is
                // skipped. Any other contact with alpha 200 kills the ship and ends the update.
                if (obj.alpha == 200 && this.hitbox.top < obj.hitbox.top && this.hitbox.left > obj.hitbox.left
                        && this.hitbox.right < obj.hitbox.right) {
                    SoundManager.playSound(GameConstants.winSound);
                    SoundManager.stopSound(GameConstants.jetSound);
                    AudioManager.releaseAudio();
                    ((MovingHazard) obj).oscillating = false;
                    position.y = obj.hitbox.top - this.animation.getHeight() / 2;
                    setPaused(true);
                    LevelScene.cameraY = 0f;
                    LevelScene.cameraX = 0f;
                    this.animation.play(7, true, -1);
                    lastHitTime = System.currentTimeMillis();
                    return;
                } else if (obj.alpha == 200) {
                    setPaused(true);
                    this.animation.play(13, false, 1);
                    onEvent("PLAYER_DIE");
                    return;
                } else if (obj.alpha == 202) {
                    // Alpha 202 plays sequence 1 with its sound, and alpha 203 also empties the
                    // gauge and marks the can collected. The sequenceIndex check keeps both from
                    // repeating while contact lasts.
                    if (obj.animation.sequenceIndex != 1) {
                        SoundManager.playSound(GameConstants.fruitSound);
                        obj.animation.play(1, false, 1);
                    }
                } else if (obj.alpha == 203) {
                    if (obj.animation.sequenceIndex != 1) {
                        SoundManager.playSound(GameConstants.fuelSound);
                        this.fuelGauge.usedFraction = 0.0f;
                        ((BobbingSprite) obj).collected = true;
                        obj.animation.play(1, false, 1);
                    }
                } else {
                    die();
                    return;
                }
            }
        }

        // Scrolls the level by the ship's offset from the screen centre. On a 240-wide screen with
        // the ship at x 130, the call gets 130 - 120 = 10.
        float scrollX = Config.screenWidth / 2 - position.x;
        float scrollY = Config.screenHeight / 2 - position.y;
        LevelScene.level.scroll(-scrollX, -scrollY);

        // Bottom corners are tested with hitsLowSurface and top corners with hitsHighSurface. The
        // first hit kills the ship and ends the update.
        TileCollision bottomRight = LevelScene.level.getTileAt(this.hitbox.right, this.hitbox.bottom, 0);
        TileCollision topRight = LevelScene.level.getTileAt(this.hitbox.right, this.hitbox.top, 0);
        TileCollision bottomLeft = LevelScene.level.getTileAt(this.hitbox.left, this.hitbox.bottom, 0);
        TileCollision topLeft = LevelScene.level.getTileAt(this.hitbox.left, this.hitbox.top, 0);

        if (bottomRight != null && Preloader.hitsLowSurface(this.hitbox.right, this.hitbox.bottom, bottomRight)) {
            die();
            return;
        }
        if (topRight != null && Preloader.hitsHighSurface(this.hitbox.right, this.hitbox.top, topRight)) {
            die();
            return;
        }
        if (bottomLeft != null && Preloader.hitsLowSurface(this.hitbox.left, this.hitbox.bottom, bottomLeft)) {
            die();
            return;
        }
        if (topLeft != null && Preloader.hitsHighSurface(this.hitbox.left, this.hitbox.top, topLeft)) {
            die();
            return;
        }

        this.animation.update();
        // Inside the screen plus margin, the engine sound follows the animation and the gauge
        // updates. Outside it, a sound plays, the gauge is dropped and the registry is flagged for
        // removal.
        if (this.hitbox.right >= -this.horizontalMargin && this.hitbox.left <= Config.screenWidth + this.horizontalMargin
                && this.hitbox.bottom >= -this.verticalMargin
                && this.hitbox.top <= Config.screenHeight + this.verticalMargin) {
            // Keep the engine sound in step with the thrust animation.
            if (this.animation.sequenceIndex != 6 && LevelScene.inputReceived) {
                if (!engineSoundOn) {
                    SoundManager.playSound(GameConstants.jetSound);
                    engineSoundOn = true;
                }
            } else if (!thrusting && !thrustLeft && !thrustRight) {
                SoundManager.stopSound(GameConstants.jetSound);
                engineSoundOn = false;
            }
            this.fuelGauge.update();
            return;
        }
        // The ship has left the screen.
        SoundManager.playSound(GameConstants.dieSound);
        this.fuelGauge = null;
        EntityRegistry.shouldRemove = true;
    }

    private void die() {
        setPaused(true);
        this.animation.play(13, true, 1);
        onEvent("PLAYER_DIE");
    }

    /**
     * Passing true deactivates the ship and removes the pause button, while false reactivates it
     * and adds the button back. Every caller here passes true.
     */
    public final void setPaused(boolean paused) {
        if (paused) {
            this.active = false;
            LevelScene.mainPanel.remove(LevelScene.pauseButton);
        } else {
            this.active = true;
            LevelScene.mainPanel.add(LevelScene.pauseButton);
        }
    }

    @Override
    public final void paint(Graphics g) {
        // Draws the current frame centred on position, then the gauge if it has not been dropped.
        com.taltavik.platform.Bitmap.drawBitmap(g, this.animation.frames[this.animation.sequenceIndex][this.animation.frameIndex],
                (int) position.x - this.animation.getWidth() / 2,
                (int) position.y - this.animation.getHeight() / 2);
        if (fuelGauge != null) fuelGauge.paint(g);
    }

    @Override
    public final void onAnimationEnd(int sequence) {
        if (sequence == 1) {
            this.animation.play(8, false, -1);
        } else if (sequence == 2) {
            this.animation.play(9, false, -1);
        } else if (sequence == 4) {
            this.animation.play(11, false, -1);
        } else if (sequence == 3) {
            this.animation.play(10, false, -1);
        } else if (sequence == 5) {
            this.animation.play(12, false, -1);
        } else if (sequence == 13) {
            if (SoundManager.sounds != null) {
                Object[] soundArray = SoundManager.sounds.values();
                for (int i = 0; i < soundArray.length; i++)
                    ((com.taltavik.platform.SoundPlayer) soundArray[i]).stop();
            }
            this.fuelGauge = null;
            this.active = false;
            EntityRegistry.gameObjects.remove(this);
            EntityRegistry.shouldRemove = true;
        }
    }

    public static void onEvent(String eventName) {
        if (eventName.equals("PLAYER_DIE")) {
            SoundManager.playSound(GameConstants.dieSound);
        }
    }
}
