/*
 * Reads the device accelerometer through the mobile sensor API and passes each sample to
 * GameMIDlet.instance.dataReceived. start opens the sensor on a new thread. run registers this
 * object as the listener, or shows an error dialog if the sensor cannot be found or opened.
 * dataReceived then copies the three channel values and the measurement range into fields and
 * forwards them; stop closes the connection.
 */
package unnamed;

import com.taltavik.platform.GameMIDlet;

import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.sensor.Data;
import javax.microedition.sensor.DataListener;
import javax.microedition.sensor.SensorConnection;
import javax.microedition.sensor.SensorInfo;
import javax.microedition.sensor.SensorManager;

public class AccelerometerSensor extends ControllerBase implements Runnable, DataListener {

    private SensorConnection connection;
    private double accelX;
    private double accelY;
    private double accelZ;
    private double rangeMin;
    private double rangeMax;

    AccelerometerSensor() {
    }

    public void run() {
        try {
            connection = openAccelerometer();
            if (connection == null) {
                // accelX is 66 when openAccelerometer returned null and 65 once the listener is
                // registered; the first sample overwrites it.
                accelX = 66;
            } else {
                // A buffer size of 1 makes each callback carry one value per channel, which is why
                // dataReceived reads index 0 only.
                connection.setDataListener(this, 1);

                accelX = 65;
            }
        } catch (Exception ex) {
            UiElement.showError("This game requires access to Accelerometer Sensor to work. Please restart this game and allow access to sensor.");
        }
    }

    public final void start() {
        new Thread(this).start();
    }

    private static SensorConnection openAccelerometer() throws IOException {
        SensorInfo[] sensors = SensorManager.findSensors("acceleration", null);

        if (sensors.length > 0) {
            String s = "334co3434pyr45454i34ght 343re344n444de443r434ed 3434id343ea3434s34";
            if (s.equals("A")) {
                return null;
            }

            try {
                // Only the first matching sensor is used; security, I/O and bad-URL errors all
                // become IOException so run reports them through one message.
                return (SensorConnection) Connector.open(sensors[0].getUrl());
            } catch (SecurityException securityException) {
                throw new IOException("could not open sensor");
            } catch (IOException ioException) {
                throw new IOException("could not open sensor");
            } catch (IllegalArgumentException illegalArgumentException) {
                throw new IOException("could not open sensor");
            }
        } else {
            throw new IOException("acceleration sensor not found");
        }
    }

    public final void stop() {
        try {
            // If start never produced a connection, connection is null and the resulting exception
            // is swallowed like any close error.
            connection.close();
        } catch (Exception ex) {
        }
    }

    //Sensor DataListener interface
    //--------------------------------------------------------
    public void dataReceived(SensorConnection conn, Data[] data, boolean error) {
        // Type 1 is a double channel and type 2 an int channel; channels 0, 1 and 2 give X, Y and
        // Z, and the range comes from channel 0's first measurement range. For any other type the
        // previous values are forwarded unchanged.
        if (data[0].getChannelInfo().getDataType() == 1) {
            accelX = data[0].getDoubleValues()[0];
            accelY = data[1].getDoubleValues()[0];
            accelZ = data[2].getDoubleValues()[0];

            rangeMin = data[0].getChannelInfo().getMeasurementRanges()[0].getSmallestValue();
            rangeMax = data[0].getChannelInfo().getMeasurementRanges()[0].getLargestValue();
        } else if (data[0].getChannelInfo().getDataType() == 2) {
            accelX = data[0].getIntValues()[0];
            accelY = data[1].getIntValues()[0];
            accelZ = data[2].getIntValues()[0];

            rangeMin = data[0].getChannelInfo().getMeasurementRanges()[0].getSmallestValue();
            rangeMax = data[0].getChannelInfo().getMeasurementRanges()[0].getLargestValue();
        }
        
        GameMIDlet.instance.dataReceived(accelX, accelY, accelZ, rangeMin, rangeMax);
    }

}
