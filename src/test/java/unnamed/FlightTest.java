/*
 * Plays levels in the headless emulator and checks flight: key and pointer input, fuel use,
 * pickups, deaths, landing with its score and saved progress, and pausing. Game.level opens the
 * level select, then the level, and waits until its objects and ship exist. placeShip moves the
 * ship and marks input as received so it starts to fall. Level state is read from LevelScene
 * statics, with private ones read by reflection.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.taltavik.platform.RecordStoreSettings;

import org.junit.Test;

public class FlightTest {

    /**
     * A null target makes the reflection read a static field of LevelScene.
     */
    private static Object panel(String name) throws Exception {
        return Game.field(LevelScene.class, null, name);
    }

    @Test
    public void keysAndButtonsThrustAndSteerWhileFuelLasts() throws Exception {
        Game.start();
        Game.level(1);
        EntityWrapper ship = LevelScene.player;
        float startY = ship.position.y;
        Thread.sleep(300);
        // Without any input the ship stays where it is.
        assertEquals(startY, ship.position.y, 0f);

        // '2' thrusts upward, so y falls and fuel is used; releasing the key clears the thrust at
        // once, with no wait.
        Game.canvas().keyPressed('2');
        Thread.sleep(400);
        assertTrue(ship.thrusting);
        assertTrue(ship.position.y < startY);
        assertTrue(ship.fuelGauge.usedFraction > 0f);
        Game.canvas().keyReleased('2');
        assertFalse(ship.thrusting);

        Game.canvas().keyPressed('4');
        assertTrue(ship.thrustLeft);
        assertTrue(ship.horizontalInput < 0);
        Game.canvas().keyReleased('4');
        assertEquals(0.0, ship.horizontalInput, 0.0);
        Game.canvas().keyPressed('6');
        assertTrue(ship.thrustRight);
        Game.canvas().keyReleased('6');

        // on-screen up and left buttons
        Game.canvas().pointerPressed(200, 290);
        assertTrue(ship.thrusting);
        Game.canvas().pointerReleased(200, 290);
        assertFalse(ship.thrusting);
        Game.canvas().pointerPressed(30, 290);
        assertTrue(ship.thrustLeft);
        Game.canvas().pointerReleased(30, 290);
        assertFalse(ship.thrustLeft);

        // an empty gauge stops the thrust while the key is held
        ship.fuelGauge.usedFraction = 0.99f;
        Game.canvas().keyPressed('2');
        Game.waitFor(() -> !ship.thrusting);
        Game.canvas().keyReleased('2');
    }

    @Test
    public void bananaShowsThePlatformAndFuelRefills() throws Exception {
        Game.start();
        Game.level(1);
        GameObject banana = Game.find(Coin.class);
        MovingHazard platform = (MovingHazard) Game.find(MovingHazard.class);
        // The platform starts without a hitbox. Collecting the Coin counts in bananasCollected,
        // removes the Coin and gives the platform a hitbox.
        assertEquals(null, platform.hitbox);
        // Placed 16 px above the Coin so that the fall carries the ship into it.
        Game.placeShip(banana.position.x, banana.position.y - 16);
        Game.waitFor(() -> LevelScene.bananasCollected == 1);
        Game.waitFor(() -> Game.find(Coin.class) == null && platform.hitbox != null);

        Game.level(4);
        GameObject fuel = Game.find(BobbingSprite.class);
        // Half the fuel is spent first, so the refill shows as usedFraction dropping below 0.1.
        LevelScene.player.fuelGauge.usedFraction = 0.5f;
        Game.placeShip(fuel.position.x, fuel.position.y - 14);
        Game.waitFor(() -> LevelScene.player.fuelGauge.usedFraction < 0.1f);
        Game.waitFor(() -> Game.find(BobbingSprite.class) == null);
    }

    @Test
    public void blackHoleSwallowsSpikesKillAndLeavingTheScreenEndsTheShip() throws Exception {
        Game.start();
        Game.level(6);
        GameObject hole = Game.find(ChaserEnemy.class);
        Game.placeShip(hole.position.x - 30, hole.position.y);
        // Sequence 13 is the one the death test waits for before the level restarts.
        Game.waitFor(() -> LevelScene.player.animation.sequenceIndex == 13);
        // swallowed: the ship was pulled in from 30 px away
        assertTrue(((ChaserEnemy) hole).distanceToPlayer < 15);

        Game.level(9);
        GameObject spikes = Game.find(Booster.class);
        Game.placeShip(spikes.position.x, spikes.position.y - 12);
        Game.waitFor(() -> LevelScene.player.animation.sequenceIndex == 13);

        Screen level = Game.level(1);
        // At x -60 the ship is off the left edge. Leaving the screen starts level 1 again as a new
        // LevelScene, so the check compares instances as well as the number.
        Game.placeShip(-60, 100);
        Game.waitFor(() -> Game.screen() != level && Game.screen() instanceof LevelScene && LevelScene.levelNumber == 1);
    }

    @Test
    public void deathPlaysItsAnimationThenRestartsTheLevel() throws Exception {
        Game.start();
        Screen level = Game.level(2);
        // Placed near the bottom of the 320-pixel-high screen, where the fall ends in death.
        Game.placeShip(LevelScene.player.position.x, 310);
        Game.waitFor(() -> LevelScene.player.animation.sequenceIndex == 13);
        Game.waitFor(() -> Game.screen() != level && Game.screen() instanceof LevelScene && LevelScene.levelNumber == 2);
    }

    @Test
    public void landingShowsTheScoreAndSavesProgress() throws Exception {
        // restart gives a fresh memory record store, so the saved values checked below come only
        // from this run.
        Game.restart();
        Game.level(1);
        GameObject banana = Game.find(Coin.class);
        MovingHazard platform = (MovingHazard) Game.find(MovingHazard.class);
        Game.placeShip(banana.position.x, banana.position.y - 16);
        Game.waitFor(() -> platform.hitbox != null);
        Game.placeShip(platform.position.x, platform.position.y - 20);
        // The ship reaches sequence 7 on landing, before the level-complete panel shows.
        Game.waitFor(() -> LevelScene.player.animation.sequenceIndex == 7);
        Game.waitFor(() -> panel("activePanel") == panel("levelCompletePanel"), 5000);
        // the panel shows before the score is counted and the progress saved
        Game.waitFor(() -> "2".equals(RecordStoreSettings.get("MONKEY_LEVELS")));
        // The score is 200 plus up to 400 for unused fuel. For example, a usedFraction of 0.25
        // gives 200 + 400 × 0.75 = 500, cut to an int.
        int expected = (int) (200 + 400.0f * (1.0f - LevelScene.player.fuelGauge.usedFraction));
        assertEquals(expected, Game.field(LevelScene.class, null, "score"));
        assertEquals("1", RecordStoreSettings.get("MONKEY_LEVEL_BANANAS_1"));
        assertEquals("2", RecordStoreSettings.get("MONKEY_LEVELS"));
        // (60, 218) on the completion panel opens level 2.
        Game.tap(60, 218);
        Game.waitFor(() -> Game.screen() instanceof LevelScene && LevelScene.levelNumber == 2);
    }

    @Test
    public void pauseFromButtonSoftKeyBackAndHidingThenResumeRestartOrMenu() throws Exception {
        Game.start();
        Screen level = Game.level(1);
        // RIGHT_SOFT toggles the pause, and the ship is inactive while paused.
        Game.key(Game.RIGHT_SOFT);
        assertTrue(LevelScene.paused);
        assertSame(panel("pausePanel"), panel("activePanel"));
        assertFalse(LevelScene.player.active);
        Game.key(Game.RIGHT_SOFT);
        assertFalse(LevelScene.paused);
        assertTrue(LevelScene.player.active);

        // The button at (228, 10) pauses, and (62, 150) on the pause panel resumes.
        Game.tap(228, 10);
        assertTrue(LevelScene.paused);
        Game.tap(62, 150);
        assertFalse(LevelScene.paused);

        // The back command pauses too, and (108, 150) restarts the level as a new screen.
        Game.canvas().commandAction(Game.canvas().backCommand, Game.canvas());
        assertTrue(LevelScene.paused);
        Game.tap(108, 150);
        assertNotSame(level, Game.screen());
        assertEquals(1, LevelScene.levelNumber);

        // Waits for the restarted level's objects so hideNotify acts on a loaded level.
        Game.waitFor(() -> EntityRegistry.gameObjects.size() > 1);
        Game.canvas().hideNotify();
        assertTrue(LevelScene.paused);
        Game.canvas().showNotify();
        // (160, 150) on the pause panel leaves to the menu.
        Game.tap(160, 150);
        assertTrue(Game.screen() instanceof MenuScreen);
    }
}
