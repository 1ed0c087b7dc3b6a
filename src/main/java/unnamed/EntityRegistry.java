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
                GameObject objectOne = ((GameObject) gameObjects.get(i));
                shouldRemove = false;
                // the ship is updated once, at the end of the list
                if (objectOne.alpha != 201 || i == gameObjects.size() - 1)
                    objectOne.update();
                // manipulate position
                if (objectOne.alpha != 201) {
                    objectOne.position.x += offsetX;
                    objectOne.position.y += offsetY;
                    if( objectOne.alpha == 200)
                        ((MovingHazard)objectOne).baseX += offsetX;
                } else if (i != gameObjects.size() - 1){
                    // move it to the end of the list; the next object takes its index
                    gameObjects.remove(objectOne);
                    gameObjects.add(objectOne);
                    i--;
                }

                if(shouldRemove){
                    gameObjects.remove(objectOne);
                    i--;
                }
            }

    	SpriteHolder tStack = effects;
    	for (int h = 0; h < tStack.items.size(); h++) {
    		KeyDpad ps1 = (KeyDpad) tStack.items.get(h);
    		Point pt12 = (Point) null;
    		pt12.x += offsetX;
    		pt12.y += offsetY;
    		long sT = System.currentTimeMillis();
    		long tms = 0;
    		tms = sT - ps1.selectorTimer;
    		ps1.selectorFrame -= tms;
    		ps1.selectorTimer = sT;
    		if (ps1.selectorFrame <= 0) {
    			tStack.items.removeAt(h);
    			if (tStack.items.size() > 0) tStack.items.get(0);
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
            GameObject objectOne = ((GameObject) gameObjects.get(i));
            objectOne.paint(g);
            if(objectOne.alpha == 201)
                foundAliveStatus = true;
        }

        // render collected bananas
        Bitmap.drawBitmap(g, LevelScene.bananasCollected > 0? filledBananaImage : emptyBananaImage, (int) (Config.screenWidth * .02), (int)(Config.screenHeight * .035));
        Bitmap.drawBitmap(g, LevelScene.bananasCollected > 1? filledBananaImage : emptyBananaImage, (int) (Config.screenWidth * .08), (int)(Config.screenHeight * .035));
        Bitmap.drawBitmap(g, LevelScene.bananasCollected > 2? filledBananaImage : emptyBananaImage, (int) (Config.screenWidth * .14), (int)(Config.screenHeight * .035));

    	SpriteHolder tStack = effects;
    	if (0 < tStack.items.size()) {
    		tStack.items.get(0);
    	}

        if(!foundAliveStatus) {
            LevelScene.transitionPending = true;
        }
    }
}// end of class EntityRegistry
