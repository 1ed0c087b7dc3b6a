/*
 * Stand-in for the Mobile Sensor API (JSR 256), which no registry serves. This machine has no
 * sensors, so SensorManager finds none; the types hold only what AccelerometerSensor calls.
 */
package javax.microedition.sensor;

public class SensorManager {
    public static SensorInfo[] findSensors(String quantity, String contextType) {
        return new SensorInfo[0];
    }
}
