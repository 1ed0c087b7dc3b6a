/*
 * Stand-in for the Mobile Sensor API (JSR 256), which no registry serves. This machine has no
 * sensors, so SensorManager finds none; the types hold only what AccelerometerSensor calls.
 */
package javax.microedition.sensor;

import javax.microedition.io.Connection;

public interface SensorConnection extends Connection {
    void setDataListener(DataListener listener, int bufferSize);
}
