/*
 * Stand-in for the Nokia UI API DeviceControl (the device backlight), which no registry serves.
 * There is no backlight here: it keeps the level it was given so that it can be read back.
 */
package com.nokia.mid.ui;

public class DeviceControl {
    private static int lightLevel;

    public static void setLights(int num, int level) {
        lightLevel = level;
    }

    public static int getLightLevel() {
        return lightLevel;
    }
}
