package unnamed;

public final class VectorUtil {
    public static float[] createVector(float f, float f2, float f3) {
        return new float[]{f, f2, f3};
    }
}
