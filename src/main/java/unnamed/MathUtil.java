/*
 * Static helpers: sine, cosine and tangent tables for whole degrees, grid growth and clamping.
 */
package unnamed;

import com.taltavik.platform.SpriteSet;

public final class MathUtil {

    /**
     * Indexed by whole degree from 0 to 90 and filled once when the class loads.
     */
    private static float[] sinTable = new float[90 + 1];
    private static float[] cosTable = new float[90 + 1];
    private static float[] tanTable = new float[90 + 1];

    static {
        for (int i = 0; i <= 90; ++i) {
            sinTable[i] = (float) Math.sin(Math.toRadians(i));
            cosTable[i] = (float) Math.cos(Math.toRadians(i));
            tanTable[i] = (float) Math.tan(Math.toRadians(i));
        }
    }

    public static int[][] expandIntGrid(int[][] grid, int extra) {
        // The result has one more row than grid, its new last row is null, and the existing row
        // arrays are shared, not copied.
        int[][] newGrid = new int[grid.length + 1][];
        System.arraycopy(grid, 0, newGrid, 0, grid.length);
        return newGrid;
    }

    public static SpriteSet[][] expandNodeGrid(SpriteSet[][] grid, int extra) {
        SpriteSet[][] newGrid = new SpriteSet[grid.length + 1][];
        System.arraycopy(grid, 0, newGrid, 0, grid.length);
        return newGrid;
    }

    // The lower bound is always 0; min is not used.
    public static float clamp(float value, float min, float max) {
        // Example: clamp(-3, 5, 10) gives 0 and clamp(12, 5, 10) gives 10.
        if (value <= 0.0f) {
            return 0.0f;
        } else if (value >= max) {
            return max;
        } else {
            return value;
        }
    }

} // end class
