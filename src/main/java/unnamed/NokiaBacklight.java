package unnamed;

import com.nokia.mid.ui.DeviceControl;

/**
 * Keeps the device backlight on through the Nokia DeviceControl API
 */
public class NokiaBacklight extends BacklightControl implements Runnable {
	
	private volatile boolean flashing = false;

	/**
	 * Constructor
	 */
	NokiaBacklight() {
	}
	
	/**
	 * Keeps switching the backlight on while active
	 */
	public void run() {
		while (flashing) {
			DeviceControl.setLights(0,100);//turns on the backlight
			try {
				Thread.sleep(10000);
			} catch (Exception ace) {
				// ignore
			}
		}
	}
	
	/**
	 * Starts the backlight thread
	 */
	public final void startFlashing() {
		flashing = true;
		Thread worker = new Thread(this);
		worker.start();
	}
	
	/**
	 * Stops the backlight thread
	 */
	public final void stopFlashing() {
		flashing = false;
	}
}
