package unnamed;

public final class GameConstants {
    public static int screenId = 201;
    public static final Integer stateOne = new Integer(1);
    public static final Integer stateTwo = new Integer(2);
    public static final Integer stateThree = new Integer(3);
    public static final Integer stateFive = new Integer(5);
    public static final Integer stateSix = new Integer(6);
    public static final Integer stateSeven = new Integer(7);
    public static int frameCounter = 0;
}
