package unnamed;

import com.taltavik.platform.Bitmap;
import com.taltavik.platform.ElementList;

import javax.microedition.lcdui.Graphics;

/**
 * Sprite Manager
 */
public final class EntityRegistry {

    // All game objects
    public static ElementList gameObjects;

    // Effect / Overlays
    private static SpriteHolder effects;
    private static Bitmap emptyBananaImage;
    private static Bitmap filledBananaImage;
    public static boolean shouldRemove = false;

    /**
     * Consturctor
     */
    public EntityRegistry() {
        gameObjects = new ElementList();

        effects = new SpriteHolder();
        emptyBananaImage = new Bitmap("monkey_lander/gui_controls/empty_banana.png");
        filledBananaImage = new Bitmap("monkey_lander/gui_controls/filled_banana.png");
    }

	/**
     * Update All Sprites
     *
     * @param offsetX horizontal shift applied to every object
     * @param offsetY vertical shift applied to every object
     */
    public static void updateWorld(float offsetX, float offsetY) {
        int i;

            for (i = 0; i < gameObjects.size(); i++) {
                GameObject object = (GameObject) gameObjects.get(i);
                shouldRemove = false;
                // the ship is updated once, at the end of the list
                if (object.alpha != 201 || i == gameObjects.size() - 1)
                    object.update();
                // manipulate position
                if (object.alpha != 201) {
                    object.position.x += offsetX;
                    object.position.y += offsetY;
                    if( object.alpha == 200)
                        ((MovingHazard)object).baseX += offsetX;
                } else if (i != gameObjects.size() - 1){
                    // move it to the end of the list; the next object takes its index
                    gameObjects.remove(object);
                    gameObjects.add(object);
                    i--;
                }

                if(shouldRemove){
                    gameObjects.remove(object);
                    i--;
                }
            }

    	for (int h = 0; h < effects.items.size(); h++) {
    		KeyDpad effect = (KeyDpad) effects.items.get(h);
    		Point effectPosition = null;
    		effectPosition.x += offsetX;
    		effectPosition.y += offsetY;
    		long now = System.currentTimeMillis();
    		long elapsed = now - effect.selectorTimer;
    		effect.selectorFrame -= elapsed;
    		effect.selectorTimer = now;
    		if (effect.selectorFrame <= 0) {
    			effects.items.removeAt(h);
    		}
    	}
    }

    /**
     * Render All Sprites
     *
     * @param g target graphics
     */
    public static void renderWorld(Graphics g) {
        boolean foundAliveStatus = false;
        for(int i=0;i<gameObjects.size();i++) {
            GameObject object = (GameObject) gameObjects.get(i);
            object.paint(g);
            if(object.alpha == 201)
                foundAliveStatus = true;
        }

        // render collected bananas
        Bitmap.drawBitmap(g, LevelScene.bananasCollected > 0? filledBananaImage : emptyBananaImage, (int) (Config.screenWidth * .02), (int)(Config.screenHeight * .035));
        Bitmap.drawBitmap(g, LevelScene.bananasCollected > 1? filledBananaImage : emptyBananaImage, (int) (Config.screenWidth * .08), (int)(Config.screenHeight * .035));
        Bitmap.drawBitmap(g, LevelScene.bananasCollected > 2? filledBananaImage : emptyBananaImage, (int) (Config.screenWidth * .14), (int)(Config.screenHeight * .035));

        if(!foundAliveStatus) {
            LevelScene.transitionPending = true;
        }
    }
}// end of class EntityRegistry
