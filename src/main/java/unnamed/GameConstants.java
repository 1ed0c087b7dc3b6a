/*
 * Shared game values: a mutable screen id, a tile height that starts at 0, and sound ids.
 */
package unnamed;

public final class GameConstants {
    public static int screenId = 201;
    /**
     * The sound ids are wrapped in Integer objects so they can be used wherever an Object is
     * required.
     */
    public static final Integer winSound = new Integer(1);
    public static final Integer jetSound = new Integer(2);
    public static final Integer fuelSound = new Integer(3);
    public static final Integer dieSound = new Integer(5);
    public static final Integer fruitSound = new Integer(6);
    public static final Integer clickSound = new Integer(7);
    public static int tileHeight = 0;
}
