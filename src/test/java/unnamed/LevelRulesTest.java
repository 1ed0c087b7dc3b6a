/*
 * Checks level rules: height-map and solid-tile collision in Preloader, how Hitbox shrinks an
 * object's frame, how a TileMap loads and scrolls, and how EntityRegistry.updateWorld shifts
 * objects. The first two tests build their inputs by hand. The map and world tests run real levels
 * in the headless emulator.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.taltavik.platform.SpriteSet;

import org.junit.Test;

public class LevelRulesTest {

    /**
     * An 8-pixel tile placed at (16, 24) covers x 16..23 and y 24..31, the range the checks below
     * probe.
     */
    private static TileCollision tile(int id) {
        TileCollision tile = new TileCollision();
        tile.tileId = id;
        tile.position.x = 16;
        tile.position.y = 24;
        return tile;
    }

    @Test
    public void heightMapsAndSolidTilesDecideCollisions() {
        Preloader.loadHeightMaps();
        // tile 9 uses 8.map (1..8): the floor rises to the right
        assertFalse(Preloader.hitsLowSurface(16, 24 + 7, tile(9)));
        assertTrue(Preloader.hitsLowSurface(16 + 7, 24 + 1, tile(9)));
        assertFalse(Preloader.hitsLowSurface(16 + 7, 24, tile(9)));
        // tile 108 uses 107.map (8..1): the ceiling hangs lower on the left
        assertTrue(Preloader.hitsHighSurface(16, 24 + 7, tile(108)));
        assertFalse(Preloader.hitsHighSurface(16 + 7, 24 + 1, tile(108)));
        assertTrue(Preloader.hitsHighSurface(16 + 7, 24, tile(108)));
        // solid tiles hit anywhere; decoration, object markers and a floor slope used as a ceiling do not
        assertTrue(Preloader.hitsLowSurface(16, 24, tile(3)));
        assertTrue(Preloader.hitsHighSurface(23, 31, tile(245)));
        assertFalse(Preloader.hitsLowSurface(20, 28, tile(1)));
        assertFalse(Preloader.hitsLowSurface(20, 28, tile(59)));
        assertFalse(Preloader.hitsHighSurface(16, 31, tile(9)));
    }

    @Test
    public void hitboxShrinksByHalfItsPercentOnEachSide() {
        GameObject object = new GameObject() {
            public void update() {
            }

            public void paint(javax.microedition.lcdui.Graphics g) {
            }

            public void onAnimationEnd(int sequence) {
            }
        };
        object.position = new Point(100, 100);
        SpriteSet frame = new SpriteSet();
        frame.width = 20;
        frame.height = 40;
        object.animation = new Animation(object);
        object.animation.setFrames(new SpriteSet[] { frame }, 100);
        // 50 shrinks the 20-pixel width by half, taking 5 px off each side of the centre at 100 to
        // give 95..105. 0 leaves the 40-pixel height at 80..120.
        Hitbox box = new Hitbox(object, 50, 0);
        assertEquals(95, box.left);
        assertEquals(105, box.right);
        assertEquals(80, box.top);
        assertEquals(120, box.bottom);
    }

    @Test
    public void mapLoadsItsSizeStartAndTilesAndScrollsWithinItsEdges() throws Exception {
        Game.start();
        Game.level(1);
        TileMap map = LevelScene.level;
        // both tilesets fill the tile table, the second after the first
        assertNotNull(LevelScene.tilesets[LevelScene.tilesets.length - 1]);
        assertEquals(30, map.columns);
        assertEquals(40, map.rows);
        // The ship starts at the centre of tile column 6, row 5: 6 × 8 + 4 = 52 and 5 × 8 + 4 =
        // 44.
        assertEquals(6 * 8 + 4, LevelScene.player.position.x, 0f);
        assertEquals(5 * 8 + 4, LevelScene.player.position.y, 0f);
        assertEquals(57, map.getTileAt(6 * 8 + 1, 5 * 8 + 1, 0).tileId);
        // Points above the map, or at x 240, one past its 30 × 8 pixel width, give null.
        assertNull(map.getTileAt(10, -1, 0));
        assertNull(map.getTileAt(240, 10, 0));
        TileCollision floor = map.getTileAt(12, 39 * 8 + 3, 0);
        assertTrue(Preloader.hitsLowSurface(12, 39 * 8 + 3, floor));
        // A tile's position is its top-left corner, here row 39 × 8 = 312.
        assertEquals(39 * 8, floor.position.y, 0f);

        Game.level(10);
        map = LevelScene.level;
        assertEquals(45 * 8, map.pixelWidth);
        map.scrollX = 0;
        map.scroll(50, 0);
        // Scrolling by 50 moves scrollX by 50 and cameraX the other way, while the ship stays at x
        // 120.
        assertEquals(50, map.scrollX, 0f);
        assertEquals(-50, LevelScene.cameraX, 0f);
        assertEquals(120, LevelScene.player.position.x, 0f);
        map.scroll(500, 0);
        // The scroll is clamped at pixelWidth minus the 240-pixel screen, 360 − 240 = 120, though
        // 550 was asked.
        assertEquals(45 * 8 - 240, map.scrollX, 0f);
        assertEquals(0, LevelScene.cameraX, 0f);
    }

    @Test
    public void worldUpdateShiftsTheObjectAfterTheShipWhenTheShipMovesToTheEnd() throws Exception {
        Game.start();
        Screen level = Game.level(1);
        // holds the game loop
        Config.currentScreen = null;
        // Lets a frame that is already running finish before the list is edited.
        Thread.sleep(100);
        GameObject banana = Game.find(Coin.class);
        EntityRegistry.gameObjects.remove(banana);
        EntityRegistry.gameObjects.remove(LevelScene.player);
        // Reordered so that the ship is second to last, with the Coin after it.
        EntityRegistry.gameObjects.add(LevelScene.player);
        EntityRegistry.gameObjects.add(banana);
        float x = banana.position.x;
        EntityRegistry.updateWorld(5, 0);
        Config.currentScreen = level;
        // Only the Coin after the ship is shifted by 5, and the ship ends up last in the list.
        assertEquals(x + 5, banana.position.x, 0f);
        assertSame(LevelScene.player, EntityRegistry.gameObjects.get(EntityRegistry.gameObjects.size() - 1));
    }
}
