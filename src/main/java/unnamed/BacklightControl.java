package unnamed;

/**
 * Backlight Base implementations
 */
public abstract class BacklightControl {

	public abstract void startFlashing();
	
	public abstract void stopFlashing();

    /**
     * Creates backlight controller
     */
    public static BacklightControl createBacklightControl() throws ClassNotFoundException {
        try {
        	// This will throw an exception if the API is not present.
            Class.forName("com.nokia.mid.ui.DeviceControl");
            return (BacklightControl) Class.forName("unnamed.NokiaBacklight").newInstance();
        } catch (Exception e) { 
        	throw new ClassNotFoundException("No API");
        }
    }	
}
