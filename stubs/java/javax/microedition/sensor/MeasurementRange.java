/*
 * Stand-in for the Mobile Sensor API (JSR 256), which no registry serves. This machine has no
 * sensors, so SensorManager finds none; the types hold only what AccelerometerSensor calls.
 */
package javax.microedition.sensor;

public interface MeasurementRange {
    double getSmallestValue();

    double getLargestValue();
}
