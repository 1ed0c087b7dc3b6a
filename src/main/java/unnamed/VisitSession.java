package unnamed;

/**
 * Opens the game's screens by id: 0 main menu, 1 level select, 2 a level (or the congratulations
 * once the last level is passed), 3 credits, 4 help (then level 1 for param 1, else the menu).
 */
public final class VisitSession {
    private static final int LAST_LEVEL = 30;

    public static void initScreen() {
        openScreen(0, 0);
    }

    /**
     * The old screen pauses before the new one is built, so that nothing runs on a half-built
     * screen and a level's statics are cleared before the next level fills them.
     */
    public static void openScreen(int id, int param) {
        Screen old = Config.currentScreen;
        Config.currentScreen = null;
        if (old != null) {
            old.onPause();
        }
        Screen next = null;
        switch (id) {
            case 0:
                next = new MenuScreen();
                break;
            case 1:
                next = new Inventory();
                break;
            case 2:
                next = param > LAST_LEVEL ? (Screen) new CongratulationsScreen() : new LevelScene(param);
                break;
            case 3:
                next = new CreditsScreen();
                break;
            case 4:
                next = new HelpScreen(param == 0, param == 1 ? 2 : 0);
                break;
        }
        KeyDpad.init();
        Config.currentScreen = next;
    }
}
