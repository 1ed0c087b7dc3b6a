/*
 * Stand-in for the M3G (JSR 184) Camera, which no registry serves. Config only declares a field of
 * this type, so the class is empty.
 */
package javax.microedition.m3g;

public class Camera {
}
