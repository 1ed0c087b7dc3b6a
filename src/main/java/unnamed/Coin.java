/*
 * A bobbing collectible. Each update nudges it along a sine wave and refreshes its hitbox, paint
 * adds a "Collect This" hint on level 1, and the end of sequence 1 counts it and flags the registry
 * for removal.
 */
package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Graphics;

public final class Coin extends GameObject {
    private float bobAmplitude = Config.screenHeight * 0.0015f;
    private float bobPhase = 0.0f;

    public Coin(Point position) {
        // 202 is the alpha the ship's collision loop answers by playing sequence 1 with a sound.
        alpha = 202;
        animation = new Animation(this);
        animation.setFramesFromImages(SpriteSheets.bananaImages, 5000);
        animation.setFrames(SpriteSheets.blowFrames, 200);
        this.position = position;

        this.hitbox = new Hitbox(this, this.width, this.height);
        Random randomBobOffset = new Random();
        // A random starting phase in [0, 2) keeps neighbouring coins out of step.
        this.bobPhase = randomBobOffset.nextFloat() * 2.0f;
    }

    public final void update() {
        // The phase climbs 0.05 per update and restarts after passing 2π. At screen height 320 the
        // amplitude is 0.48, so the coin moves at most about half a pixel per frame.
        if (bobPhase > 2 * Math.PI)
            bobPhase = 0;
        bobPhase += 0.05;
        this.position.y += bobAmplitude * Math.sin(bobPhase);
        this.hitbox.updateBounds(this, this.width, this.height);
        this.animation.update();
    }

    public final void paint(Graphics g) {
        com.taltavik.platform.Bitmap.drawBitmap(g, animation.frames[animation.sequenceIndex][animation.frameIndex],
                (int) position.x - animation.getWidth() / 2,
                (int) position.y - animation.getHeight() / 2);
        if (LevelScene.levelNumber == 1) {
            int midPoint = (int) position.x - Inventory.numberFont.measureWidth("Collect This") / 2;
            Inventory.numberFont.drawString("Collect This", g, midPoint,
                    this.hitbox.bottom);
        }
    }

    public final void onAnimationEnd(int sequence) {
        if (sequence == 1) {
            EntityRegistry.shouldRemove = true;
            LevelScene.bananasCollected++;
        }
    }
}
