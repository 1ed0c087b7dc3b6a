/*
 * Animated 15-by-15 obstacle drawn from the spike frames: update advances the animation and then
 * re-derives the hitbox from the current frame, and paint centres that frame on position.
 */
package unnamed;

import com.taltavik.platform.Bitmap;

import javax.microedition.lcdui.Graphics;

public final class Booster extends GameObject {
	public Booster(Point position) {
		animation = new Animation(this);
		animation.setFrames(SpriteSheets.spikeFrames, 200);
		this.position = position;
		this.height = 15;
		this.width = 15;
		// Hitbox reads 15 as a percentage, so each side of the frame box is inset by 7.5% of its
		// size.
		hitbox = new Hitbox(this, width,
			height);
	}

	public final void update() {
		animation.update();
		hitbox.updateBounds(this, width,
			height);
	}

	public final void paint(Graphics g) {
		Bitmap.drawBitmap(g, animation.frames[animation.sequenceIndex][animation.frameIndex].image, (int)position.x - animation.getWidth()/2, (int)position.y - animation.getHeight()/2);
	}

	public final void onAnimationEnd(int sequence) {
	}
}
