/*
 * Platform object that stays inactive until LevelScene reports at least one banana collected. On
 * its first active update it creates a hitbox; each later update may sway position.x around baseX,
 * then refreshes the hitbox and advances the animation. paint draws nothing until the hitbox
 * exists, and on level 1 it adds a text label above the platform.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import com.taltavik.platform.Bitmap;

public final class MovingHazard extends GameObject 
{
	public float baseX;
	private float oscillationPhase;
	boolean oscillating;

	public MovingHazard(Point position,boolean oscillating) 
	{
		this.alpha = 200;	
		this.animation = new Animation(this);
		this.animation.setFramesFromImages(SpriteSheets.platformImages,5000);
		this.position = position;
		this.oscillating = oscillating;
		this.oscillationPhase = 0;
		// baseX anchors the sway, so position.x stays within 100 of its starting value.
		this.baseX = position.x;
	}


	@Override
	public void update() {

		if (LevelScene.bananasCollected > 0) 
		{
			if (hitbox == null) 
			{
				hitbox = new Hitbox(this, width,height);
			}
			if(oscillating)
			{
				// At 0.01 radians per update, one full swing takes about 629 updates; the wrap at
				// 2π keeps the phase small.
				oscillationPhase += 0.01;
				if (oscillationPhase > 2*Math.PI) 
				{

					oscillationPhase = 0;
				}

				// Amplitude is 100 either side of baseX.
				double xOffset = 100 * Math.sin(oscillationPhase);
				position.x = (float) (baseX + xOffset);
			}

			hitbox.updateBounds(this,width,height);
			animation.update();
		} 
	}
	public void paint(Graphics g) 
	{
		if(hitbox!=null)
		{
			// Centers the current animation frame on position.
			Bitmap.drawBitmap(g, animation.frames[animation.sequenceIndex][animation.frameIndex], (int) position.x - animation.getWidth()/2, (int) position.y - animation.getHeight()/2);

			if(LevelScene.levelNumber == 1)
			{
				Inventory.numberFont.drawString("Land Here", g, (int)position.x - Inventory.numberFont.measureWidth("Land Here")/2, (int)position.y-animation.getHeight()/2-30);

			}
		}
	}



	@Override
	public void onAnimationEnd(int sequence) {

	}
}
