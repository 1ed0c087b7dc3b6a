/*
 * On-screen fuel gauge. update adds fillRate to usedFraction on each call while the ship thrusts
 * in any direction. paint draws the indicator frame plus a bar resized to the remaining fraction.
 * Consumption stops once usedFraction reaches 0.99, and from then on the bar is not drawn.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import com.taltavik.platform.Bitmap;

public final class FuelGauge extends GameObject 
{

	private EntityWrapper ship;
	private Bitmap indicatorImage;
	private Bitmap barImage;
	private float fillRate;

	float usedFraction = 0;
	private int gaugeWidth;
	private int gaugeHeight;
	
	public FuelGauge(EntityWrapper ship, Point offset, float fillRate) 
	{
		this.ship = ship;
		this.position = offset;
		this.indicatorImage = new Bitmap("monkey_lander/gui_controls/fuel_indicator.png");
		this.barImage = new Bitmap("monkey_lander/gui_controls/fuelbar.png");
		
		this.fillRate = fillRate;
		// The bar spans the indicator's width minus its height, at 90%; paint shifts the bar right
		// by that height to match.
		gaugeWidth = (int)((indicatorImage.getWidth() - indicatorImage.getHeight())*0.9);
		gaugeHeight = (int)(indicatorImage.getHeight()*0.4);
	}

	public void update() 
	{
		if (usedFraction >= 0.99)
			return;

		if (ship.thrusting || ship.thrustLeft || ship.thrustRight) 
		{
			usedFraction += fillRate;
		}
	}

	public void paint(Graphics g) 
	{
		Bitmap.drawBitmap(g, indicatorImage, (int)position.x, (int)position.y);

		if(usedFraction<0.99)
		{
			// Example: a gaugeWidth of 100 with usedFraction 0.25 gives a 75-pixel bar.
			Bitmap bar = Bitmap.resize(barImage,(int)(gaugeWidth*(1-usedFraction)),gaugeHeight);
			Bitmap.drawBitmap(g, bar, (int)(position.x+indicatorImage.getHeight()), (int)(position.y+indicatorImage.getHeight()*0.3));
		}
	}


	@Override
	public void onAnimationEnd(int sequence)
	{

	}
}
