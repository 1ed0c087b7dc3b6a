/*
 * Loads a tile map from a text resource and uses it for drawing, scrolling, spawning entities and
 * tile lookups. Loading parses the width, height and comma-separated layer data into tileIds, and
 * a tile with id 57 creates the player and sets the camera. scroll keeps the view inside the map
 * and updates the LevelScene camera offsets. render draws layer 0 and turns ids 58 to 63 into
 * entities when they first come into view, and getTileAt finds the tile under a screen point.
 */
package unnamed;

import com.taltavik.platform.Bitmap;
import com.taltavik.platform.ResourceReader;

import javax.microedition.lcdui.Graphics;

public class TileMap {

    /**
     * Pixel offset of the view's top-left corner inside the map; scroll keeps it between 0 and the
     * map size minus the screen size.
     */
    public float scrollX;
    public float scrollY;
    // utility data members
    public int pixelHeight, pixelWidth, columns, rows, tileWidth, tileHeight;
    /**
     * Indexed [layer][row][column]; 0 means an empty cell.
     */
    public short[][][] tileIds;
    /**
     * Same shape as tileIds; true for the player spawn and for cells already turned into entities,
     * which render then skips.
     */
    public boolean[][][] tileDrawn;

    private TileMap() {
    }

    public TileMap(String mapFile) {
        tileWidth = 8;
        tileHeight = 8;
        GameConstants.tileHeight = tileHeight;
        loadMap(mapFile);
    }

    /**
     * Loads the map into the tile[][] array.
     */
    private void loadMap(String filename) {
        if (!filename.startsWith("/")) {
            filename = "/" + filename;
        }
        String resource = ResourceReader.readTextResource(filename);
        try {
            // calculate dimensions
            int startIndex = resource.indexOf("width=") + 6;
            int endIndex = resource.indexOf("\n", startIndex);
            // endIndex - 1 drops the one character before the newline, such as the carriage return
            // of a CRLF line, so "width=40\r\n" yields 40; the format needs that character to be
            // present.
            columns = Integer.parseInt(resource.substring(startIndex, endIndex - 1));
            startIndex = resource.indexOf("height=") + 7;
            endIndex = resource.indexOf("\n", startIndex);
            rows = Integer.parseInt(resource.substring(startIndex, endIndex - 1));

            pixelWidth = columns * tileWidth;
            pixelHeight = rows * tileHeight;

            // The map is never smaller than the screen, so the scroll limits are never negative:
            // 30 columns give 240 pixels, raised to 320 on a 320-wide screen.
            if(pixelWidth < Config.screenWidth)
            {
                pixelWidth = Config.screenWidth;
            }

            if(pixelHeight < Config.screenHeight)
            {
                pixelHeight = Config.screenHeight;
            }

            // calculate number of layers and create tiles/drawn[][] array
            int numLayers = 0;
            int index = -1;
            // Each "[layer]" header counts as one layer, and the data blocks are read in the same
            // order below.
            while ((index = resource.indexOf("[layer]", index + 1)) != -1) {
                ++numLayers;
            }

            tileIds = new short[numLayers][][];
            tileDrawn = new boolean[numLayers][][];

            for(int i=0; i<numLayers; i++)
            {
                tileIds[i] = new short[rows][columns];
                tileDrawn[i] = new boolean[rows][columns];
            }

            // load tile data
            int currentIndex = 0;
            for (int m = 0; m < numLayers; ++m) {
                currentIndex = resource.indexOf("data=", currentIndex);
                startIndex = currentIndex + 5;
                // Skips two characters after "data=", such as a line break, so endIndex lands on
                // the first value.
                endIndex = startIndex + 2;
                for (int y = 0; y < rows; ++y) {
                    for (int x = 0; x < columns; ++x) {
                        // check start index
                        startIndex = resource.indexOf(",", endIndex);
                        if (startIndex == -1 || startIndex - endIndex > 9) {
                            startIndex = resource.indexOf("\n", endIndex) - 1;
                        }

                        tileIds[m][y][x] = Short.parseShort(resource.substring(endIndex, startIndex).trim());

                        // A spawn beyond the first screen keeps its distance from the map edge:
                        // with 800-pixel-wide map, a 320 screen and x = 90, playerX 720 leaves 80
                        // to the edge, giving 240.
                        if(tileIds[m][y][x] == 57)
                        {
                            int playerX = (x * tileWidth);
                            int playerY = (y * tileHeight);
                            if(playerX > Config.screenWidth)
                            {
                                int playerNewX = columns * tileWidth;
                                playerNewX = playerNewX - playerX;
                                playerX = Config.screenWidth - playerNewX;
                            }

                            if(playerY > Config.screenHeight)
                            {
                                int playerNewY = rows * tileHeight;
                                playerNewY = playerNewY - playerY;
                                playerY = Config.screenHeight - playerNewY;
                            }
                            // The player is placed at the tile centre; each 57 found in any layer
                            // creates a new player and replaces LevelScene.player.
                            LevelScene.player = new EntityWrapper(new Point(playerX + tileWidth/2, playerY + tileHeight/2));
                            EntityRegistry.gameObjects.add(LevelScene.player);
                            LevelScene.cameraX = (Config.screenWidth/2) - (x * tileWidth);
                            LevelScene.cameraY = (Config.screenHeight/2) - (y * tileHeight);
                            tileDrawn[m][y][x] = true;
                        }
                        else
                        {
                            tileDrawn[m][y][x] = false;
                        }

                        endIndex = startIndex + 1;
                    }
                }
                // the next layer's data is searched after this one
                currentIndex = endIndex;
            }
        }
        catch (Exception e) {
            // On a parse error the arrays stay partly filled, and the scroll is still reset below.
            e.printStackTrace();
        }
        scrollX = 0;
        scrollY = 0;
    }

    /**
     * Shifts scrollX/Y by deltaX/Y and updates the camera offset.
     * Does not allow scrolling outside of the map.
     */
    public boolean scroll(float deltaX, float deltaY) {
        scrollX += deltaX;
        scrollY += deltaY;

        // With an 800-pixel map on a 320-pixel screen the limit is 480: scrollX 470 plus 20
        // becomes 480 and the camera offset is cleared.
        if (scrollX > pixelWidth - Config.screenWidth) {
            scrollX = pixelWidth - Config.screenWidth;
            LevelScene.cameraX = 0;
        } else if (scrollX < 0) {
            scrollX = 0;
            LevelScene.cameraX = 0;
        } else {
            //Shifting outside target to center
            LevelScene.player.position.x = (Config.screenWidth / 2);
            // Between the limits the player is held at the screen centre and the camera offset is
            // the negated step.
            LevelScene.cameraX = -deltaX;
        }

        if (scrollY > pixelHeight - Config.screenHeight) {
            scrollY = pixelHeight - Config.screenHeight;
            LevelScene.cameraY = 0;
        } else if (scrollY <= 0) {
            scrollY = 0;
            LevelScene.cameraY = 0;
        } else {
            //Shifting outside target to center
            LevelScene.player.position.y = (Config.screenHeight / 2);
            LevelScene.cameraY = -deltaY;
        }
        return false;
    }

    // Only layer 0 is read; layerIndex is not used.
    public void render(Graphics g, int width, int height, int layerIndex) {
        // startX is minus the part of a tile already scrolled past, and one more tile is drawn
        // when it is non-zero: scrollX 13 gives startX -5.
        float startX = (-(scrollX % tileWidth));
        float endX = startX + width + ((startX == 0) ? 0 : (tileWidth));
        int map_Y = (int) (scrollY / tileHeight);
        int map_X = 0;
        float startY = (-(scrollY % tileHeight));
        float endY = startY + height + ((startY == 0) ? 0 : (tileHeight));

        int mapX = 0;
        int mapY = 0;

        for (float y = startY; y < endY; y += tileHeight, ++map_Y) {
            map_X = (int) (scrollX / tileWidth);
            mapY = (map_Y >= rows) ? rows - 1 : map_Y;
            for (float x = startX; x < endX; x += tileWidth, ++map_X) {
                mapX = (map_X >= columns) ? columns - 1 : map_X;

                try
                {
                    // A failed lookup is ignored and the cell is treated as not drawn.
                    if(tileDrawn[0][mapY][mapX])
                    {
                        continue;
                    }
                }
                catch (Exception ex)
                {
                }

                // Ids 58 to 63 add an entity at the tile centre in screen coordinates when the
                // cell is first drawn, then mark it so it spawns once.
                switch(tileIds[0][mapY][mapX])
                {
                    case 59:
                        Point position = new Point(x + tileWidth / 2, y + tileHeight / 2);
                        EntityRegistry.gameObjects.add(new Coin(position));
                        tileDrawn[0][mapY][mapX] = true;
                        break;

                    case 58:
                        position = new Point(x + tileWidth / 2, y + tileHeight / 2);
                        EntityRegistry.gameObjects.add(new MovingHazard(position, false));
                        tileDrawn[0][mapY][mapX] = true;
                        break;

                    case 61:
                        position = new Point(x + tileWidth / 2, y + tileHeight / 2);
                        EntityRegistry.gameObjects.add(new MovingHazard(position, true));
                        tileDrawn[0][mapY][mapX] = true;
                        break;

                    case 60:
                        position = new Point(x + tileWidth / 2, y + tileHeight / 2);
                        EntityRegistry.gameObjects.add(new ChaserEnemy(position));
                        tileDrawn[0][mapY][mapX] = true;
                        break;

                    case 63:
                        position = new Point(x + tileWidth / 2, y + tileHeight / 2);
                        EntityRegistry.gameObjects.add(new Booster(position));
                        tileDrawn[0][mapY][mapX] = true;
                        break;

                    case 62:
                        position = new Point(x + tileWidth / 2, y + tileHeight / 2);
                        EntityRegistry.gameObjects.add(new BobbingSprite(position));
                        tileDrawn[0][mapY][mapX] = true;
                        break;

                    case 57:
                        tileDrawn[0][mapY][mapX] = true;
                        break;

                    default:
                        if(tileIds[0][mapY][mapX] == 0)
                        {
                            break;
                        }

                        // The tileset index is the id minus an offset per band: 1 to 63 subtract
                        // 1, 64 to 126 subtract 65, 129 to 190 subtract 66, 191 and above subtract
                        // 130, so id 70 draws entry 5; 127 and 128 subtract 1.
                        int tileReference = 1;
                        if(tileIds[0][mapY][mapX] > 63 &&  tileIds[0][mapY][mapX] < 127)
                        {
                            tileReference = 65;
                        }
                        else if(tileIds[0][mapY][mapX] > 128 &&  tileIds[0][mapY][mapX] < 191)
                        {
                            tileReference = 66;
                        }
                        else if(tileIds[0][mapY][mapX] >= 191)
                        {
                            tileReference = 130;
                        }

                        try
                        {
                            int tileX = (int) x;
                            int tileY = (int) y;

                            switch(tileIds[0][mapY][mapX]) {
                                case 46:
                                case 44:
                                    if(Config.screenHeight != 360) {
                                        tileY = tileY + tileHeight / 2;
                                    }
                                    break;

                                case 171:
                                case 75:
                                case 83:
                                    tileX = tileX + 2;
                                    break;

                                case 108:
                                case 110:
                                    tileY = tileY + tileHeight / 2;
                                    break;
                            }

                            Bitmap.drawBitmap(g, LevelScene.tilesets[tileIds[0][mapY][mapX] - tileReference].image, tileX, tileY);
                        }
                        catch (Exception ex)
                        {
                            ex.printStackTrace();
                        }
                        break;
                }

            }
        }
    }

    // Only layer 0 is read; layerIndex is not used.
    public TileCollision getTileAt(float x, float y, int layerIndex) {
        // x and y are screen coordinates; points off the screen give null.
        if (y < 0) {
            return null;
        }
        if (y >= Config.screenHeight) {
            return null;
        }
        if (x < 0) {
            return null;
        }
        if (x >= Config.screenWidth) {
            return null;
        }

        // convert point to tile coordinates
        x = (int) (scrollX + x);
        y = (int) (scrollY + y);

        // Scroll is added and truncated to whole pixels, then divided by the tile size: scrollX 13
        // and x 20 give 33, then 4.125, so column 4.
        x /= tileWidth;
        y /= tileHeight;

        // Past the last row or column the lookup uses that last one, as render does.
        int mapX = (x >= columns) ? columns - 1 : (int) x;
        int mapY = (y >= rows) ? rows - 1 : (int) y;

        // check for a tile with a non-zero id
        if (tileIds[0][mapY][mapX] > 0) {
            // Any non-zero id counts, spawn ids included; the position is the tile's top-left in
            // screen coordinates, 4 * 8 - 13 = 19 in the example above.
            TileCollision collision = new TileCollision();
            collision.tileId = tileIds[0][mapY][mapX];
            collision.position.x = (mapX * tileWidth) - scrollX;
            collision.position.y = (mapY * tileHeight) - scrollY;
            return collision;
        } else {
            return null;
        }
    }

} // end class
