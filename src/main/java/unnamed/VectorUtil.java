/*
 * Builds a new three-element array holding x, y and z.
 */
package unnamed;

public final class VectorUtil {
    public static float[] createVector(float x, float y, float z) {
        return new float[]{x, y, z};
    }
}
