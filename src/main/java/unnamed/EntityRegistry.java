package unnamed;

import com.taltavik.platform.GameImage;
import com.taltavik.platform.GameList;

import javax.microedition.lcdui.Graphics;

/**
 * Sprite Manager
 */
public final class EntityRegistry {

    // All game objects
    public static GameList gameObjects;

    // Effect / Overlays
    private static SpriteHolder effects;
    private static GameImage emptyBananaImage;
    private static GameImage filledBananaImage;
    public static boolean shouldRemove = false;

    /**
     * Consturctor
     */
    public EntityRegistry() {
        gameObjects = new GameList();

        effects = new SpriteHolder();
        emptyBananaImage = new GameImage("monkey_lander/gui_controls/empty_banana.png");
        filledBananaImage = new GameImage("monkey_lander/gui_controls/filled_banana.png");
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
                GameObject objectOne = ((GameObject) gameObjects.elementAt(i));
                shouldRemove = false;
                objectOne.update();
                // manipulate position
                if (objectOne.alpha != 201) {
                    objectOne.position.x += offsetX;
                    objectOne.position.y += offsetY;
                    if( objectOne.alpha == 200)
                        ((MovingHazard)objectOne).baseX += offsetX;
                } else if (i != gameObjects.size() - 1){
                    // move it to the end of the list
                    gameObjects.remove(objectOne);
                    gameObjects.add(objectOne);
                }

                if(shouldRemove){
                    gameObjects.remove(objectOne);
                    i--;
                }
            }

    	SpriteHolder tStack = effects;
    	for (int h = 0; h < tStack.items.size(); h++) {
    		TimedEffect ps1 = (TimedEffect) tStack.items.elementAt(h);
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
    			if (tStack.items.size() > 0) tStack.items.elementAt(0);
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
            GameObject objectOne = ((GameObject) gameObjects.elementAt(i));
            objectOne.paint(g);
            if(objectOne.alpha == 201)
                foundAliveStatus = true;
        }

        // render collected bananas
        GameImage.drawImage(g, LevelScene.bananasCollected > 0? filledBananaImage : emptyBananaImage, (int) (Config.screenWidth * .02), (int)(Config.screenHeight * .035));
        GameImage.drawImage(g, LevelScene.bananasCollected > 1? filledBananaImage : emptyBananaImage, (int) (Config.screenWidth * .08), (int)(Config.screenHeight * .035));
        GameImage.drawImage(g, LevelScene.bananasCollected > 2? filledBananaImage : emptyBananaImage, (int) (Config.screenWidth * .14), (int)(Config.screenHeight * .035));

    	SpriteHolder tStack = effects;
    	if (0 < tStack.items.size()) {
    		tStack.items.elementAt(0);
    	}

        if(!foundAliveStatus) {
            LevelScene.transitionPending = true;
        }
    }
}// end of class EntityRegistry
