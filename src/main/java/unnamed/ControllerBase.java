package unnamed;

public abstract class ControllerBase {
	
	public abstract void start();

	public abstract void stop();
	
	/**
	 * Creates the sensor controller provided the current handset has the support of Sensor API
	 */
	public static ControllerBase createSensorManager() throws ClassNotFoundException {
        try {
        	// This will throw an exception if the API is not present.
            Class.forName("javax.microedition.sensor.SensorManager");
            return (ControllerBase) Class.forName("u").newInstance();
        } catch (Exception e) { 
        	throw new ClassNotFoundException("No API");
        }
    }
}
