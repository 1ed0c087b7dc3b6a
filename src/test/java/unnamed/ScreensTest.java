/*
 * Drives the screens with taps and soft keys, then checks which screen is current and what shared
 * static state changed. That state covers the sound and music flags, unlocked levels and banana
 * counts loaded from the record store, level-select paging, help before level one, the end-of-game
 * path and credits scrolling. Many checks read private fields by name through Game.field, so
 * renaming those fields breaks these tests.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.taltavik.platform.RecordStoreSettings;

import org.junit.Test;

public class ScreensTest {

    @Test
    public void mainMenuOpensEachScreenAndTogglesSoundAndMusic() throws Exception {
        Game.start();
        Game.open(0, 0);
        Game.tap(120, 100);
        assertTrue(Game.screen() instanceof Inventory);
        Game.tap(40, 285);
        assertTrue(Game.screen() instanceof MenuScreen);
        Game.tap(120, 145);
        assertTrue(Game.screen() instanceof HelpScreen);
        // Help opened from the menu needs two taps before the menu comes back, and the menu is
        // awaited rather than asserted at once.
        Game.tap(10, 10);
        Game.tap(10, 10);
        Game.waitFor(() -> Game.screen() instanceof MenuScreen);
        Game.tap(120, 190);
        assertTrue(Game.screen() instanceof CreditsScreen);
        Game.open(0, 0);

        Game.tap(80, 235);
        assertFalse(MenuScreen.soundEnabled);
        Game.tap(80, 235);
        assertTrue(MenuScreen.soundEnabled);
        Game.tap(150, 235);
        assertFalse(MenuScreen.musicEnabled);
        // Turning music off leaves menuMusic null; turning it on again sets it.
        assertNull(Game.field(AudioManager.class, null, "menuMusic"));
        Game.tap(150, 235);
        assertTrue(MenuScreen.musicEnabled);
        assertNotNull(Game.field(AudioManager.class, null, "menuMusic"));
    }

    @Test
    public void levelSelectPagesLocksAndOpensLevels() throws Exception {
        Game.start();
        // Progress is written before the level select opens and loads it: 2 unlocked levels and 3
        // bananas for level 1, while level 2 has no entry and reads 0.
        RecordStoreSettings.setAndSave("MONKEY_LEVELS", "2");
        RecordStoreSettings.setAndSave("MONKEY_LEVEL_BANANAS_1", "3");
        Game.open(0, 0);
        Game.tap(120, 100);
        assertEquals(2, Inventory.unlockedLevels);
        assertEquals(3, Inventory.levelBananas[1]);
        assertEquals(0, Inventory.levelBananas[2]);

        Game.tap(225, 160);
        assertEquals(1, Game.field(Inventory.class, null, "currentPage"));
        // From page 1, two right soft presses leave page 2.
        Game.key(Game.RIGHT_SOFT);
        Game.key(Game.RIGHT_SOFT);
        assertEquals(2, Game.field(Inventory.class, null, "currentPage"));
        Game.key(Game.LEFT_SOFT);
        Game.tap(5, 160);
        assertEquals(0, Game.field(Inventory.class, null, "currentPage"));
        // level 3 is locked
        Game.tap(130, 110);
        assertTrue(Game.screen() instanceof Inventory);
        Game.key(Game.LEFT_SOFT);
        Game.waitFor(() -> Game.screen() instanceof MenuScreen);

        Game.tap(120, 100);
        // With two levels unlocked, this tap opens level 2 and starts the game music.
        Game.tap(90, 110);
        assertTrue(Game.screen() instanceof LevelScene);
        assertEquals(2, LevelScene.levelNumber);
        assertNotNull(Game.field(AudioManager.class, null, "gameMusic"));

        // Level 1 leads to the help pages rather than straight into the level.
        Game.open(1, 0);
        Game.tap(50, 110);
        assertTrue(Game.screen() instanceof HelpScreen);
    }

    @Test
    public void helpShowsTwoPagesThenLevelOneOrSkipsToTheMenu() throws Exception {
        Game.start();
        Game.open(1, 0);
        Game.tap(50, 110);
        assertTrue(Game.screen() instanceof HelpScreen);
        // One tap and 100 ms later help is still shown; the second tap leads into level 1.
        Game.tap(10, 10);
        Thread.sleep(100);
        assertTrue(Game.screen() instanceof HelpScreen);
        Game.tap(10, 10);
        Game.waitFor(() -> Game.screen() instanceof LevelScene);
        assertEquals(1, LevelScene.levelNumber);

        Game.open(4, 0);
        // The screen opened as 4 returns to the menu on the right soft key.
        Game.key(Game.RIGHT_SOFT);
        Game.waitFor(() -> Game.screen() instanceof MenuScreen);
    }

    @Test
    public void nextAfterTheLastLevelCongratulatesThenShowsTheCredits() throws Exception {
        Game.start();
        // Level 30 is treated as the last level; with one banana collected, the completion
        // dialog's next button leads to the congratulations screen.
        Game.level(30);
        LevelScene.bananasCollected = 1;
        LevelScene.showLevelComplete();
        Game.tap(60, 218);
        Game.waitFor(() -> Game.screen() instanceof CongratulationsScreen);
        // A FIRE at once is ignored; after 1.1 s it moves on to the credits.
        Game.key(Game.FIRE);
        assertTrue(Game.screen() instanceof CongratulationsScreen);
        Thread.sleep(1100);
        Game.key(Game.FIRE);
        assertTrue(Game.screen() instanceof CreditsScreen);
    }

    @Test
    public void creditsScrollSpeedUpReverseDragAndGoBack() throws Exception {
        Game.start();
        CreditsScreen credits = (CreditsScreen) Game.open(3, 0);
        // Holding 2 sets speedScale to 2 and holding 8 sets it to -2, which reverses the scroll.
        Game.canvas().keyPressed('2');
        assertEquals(2f, Game.field(CreditsScreen.class, credits, "speedScale"));
        Game.canvas().keyReleased('2');
        Game.canvas().keyPressed('8');
        assertEquals(-2f, Game.field(CreditsScreen.class, credits, "speedScale"));
        float before = credits.getClass() == CreditsScreen.class ? (Float) Game.field(CreditsScreen.class, credits, "scrollOffset") : 0;
        Thread.sleep(200);
        // reversed: the text moves down
        assertTrue((Float) Game.field(CreditsScreen.class, credits, "scrollOffset") > before);
        Game.canvas().keyReleased('8');

        Game.canvas().pointerPressed(100, 100);
        Game.canvas().pointerDragged(100, 140);
        // The drag velocity is the pointer's move, 140 - 100 = 40, and release sets it back to 0.
        assertEquals(40f, Game.field(CreditsScreen.class, credits, "dragVelocity"));
        Game.canvas().pointerReleased(100, 140);
        assertEquals(0f, Game.field(CreditsScreen.class, credits, "dragVelocity"));

        // Both the back tap and the right soft key return from the credits to the menu.
        Game.tap(200, 295);
        assertTrue(Game.screen() instanceof MenuScreen);
        Game.open(3, 0);
        Game.key(Game.RIGHT_SOFT);
        assertTrue(Game.screen() instanceof MenuScreen);
    }
}
