/*
 * A floating, animated game object that bobs up and down on a sine wave and keeps its hitbox
 * following the bob.
 */
package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Graphics;

public final class BobbingSprite extends GameObject {
    public boolean collected = false;
    private float amplitude = 0.5f;
    private float phase = 0.0f;

    public BobbingSprite(Point worldPosition) {
        this.alpha = 203;
        this.animation = new Animation(this);
        this.animation.setFrames(SpriteSheets.gasFrames, 5000);
        this.animation.setFrames(SpriteSheets.blowFrames, 200);
        this.position = worldPosition;
        this.hitbox = new Hitbox(this, this.width, this.height);
        // A random starting phase in [0, 2) keeps neighbouring objects from bobbing in step.
        this.phase = new Random().nextFloat() * 2.0f;
    }

    public final void update() {
        this.animation.update();
        if (this.phase > 2 * Math.PI) {
            this.phase = 0.0f;
        }
        // The phase advances 0.05 per update, so one cycle takes about 126 updates. Adding
        // 0.5·sin(phase) each step moves the object roughly 10 pixels either side of its start.
        this.phase += 0.05d;
        this.position.y += this.amplitude * Math.sin(this.phase);
        this.hitbox.updateBounds(this, this.width, this.height);
    }

    public final void paint(Graphics g) {
        com.taltavik.platform.Bitmap.drawBitmap(g, this.animation.frames[this.animation.sequenceIndex][this.animation.frameIndex], ((int) this.position.x) - (this.animation.getWidth() / 2), ((int) this.position.y) - (this.animation.getHeight() / 2));
    }

    /**
     * Once collected, the end of an animation sets the registry's static removal flag.
     */
    public final void onAnimationEnd(int sequence) {
        if (this.collected) {
            EntityRegistry.shouldRemove = true;
        }
    }
}
