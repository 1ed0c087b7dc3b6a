/*
 * Per-pixel tile collision data and lookups. Three sorted id tables name the tiles with a low
 * height map, with a high height map, or with plain solid collision; loadHeightMaps must run first
 * to fill the map arrays, whose entries line up index by index with the first two tables. The two
 * hit tests look up the tile's id minus one by binary search, then compare the point's row inside
 * the tile with that column's height, falling back to the solid table for tiles without a map.
 */
package unnamed;

import com.taltavik.platform.ResourceReader;

public final class Preloader {
	/*
	 * Height Map Details - Used only for pixel specific collision
	 */
	private static int[] lowHeightMapIds = {8,14,28,33,39,42,43,45,46,72,78,92,97,103,106,109,110};
	/**
	 * Must stay sorted ascending, like the other two tables, or binarySearch misses entries.
	 */
	private static int[] highHeightMapIds = {107,138,139,141,142,145,151,156,168,174,202,203,205,206,209,215,220,232,238};
	private static int[] solidIds = {2,3,4,9,10,11,12,13,16,18,19,20,22,23,32,36,41,47,51,52,53,66,67,68,73,74,75,76,77,80,82,83,84,86,87,93,96,100,102,105,111,115,116,117,131
		,132,133,137,143,144,148,160,162,163,164,166,167,169,170,171,172,173,178,179,180,195,196,197,201,207,208,212,224,226,227,228,230,231,233,234,235,236,237,242,243,244};
	/**
	 * Entry i holds the map for lowHeightMapIds[i]; the loader fills them in that same order.
	 */
	private static byte[][] lowHeightMaps = new byte[lowHeightMapIds.length][];
	private static byte[][] highHeightMaps = new byte[highHeightMapIds.length][];
	
	/**
	 * Loads the height maps of all listed tiles.
	 */
	public static void loadHeightMaps() {
		// One try covers every read, so a failing read leaves its entry and all later entries
		// null.
		try{
			lowHeightMaps[0] = ResourceReader.readByteResource("monkey_lander/levels/heightMaps/8.map");
			lowHeightMaps[1] = ResourceReader.readByteResource("monkey_lander/levels/heightMaps/14.map");
			lowHeightMaps[2] = ResourceReader.readByteResource("monkey_lander/levels/heightMaps/28.map");
			lowHeightMaps[3] = ResourceReader.readByteResource("monkey_lander/levels/heightMaps/33.map");
			lowHeightMaps[4] = ResourceReader.readByteResource("monkey_lander/levels/heightMaps/39.map");
			lowHeightMaps[5] = ResourceReader.readByteResource("monkey_lander/levels/heightMaps/42.map");
			lowHeightMaps[6] = ResourceReader.readByteResource("monkey_lander/levels/heightMaps/43.map");
			lowHeightMaps[7] = ResourceReader.readByteResource("monkey_lander/levels/heightMaps/45.map");
			lowHeightMaps[8] = ResourceReader.readByteResource("monkey_lander/levels/heightMaps/46.map");
			lowHeightMaps[9] = ResourceReader.readByteResource("monkey_lander/levels/heightMaps/72.map");
			lowHeightMaps[10] = ResourceReader.readByteResource("monkey_lander/levels/heightMaps/78.map");
			lowHeightMaps[11] = ResourceReader.readByteResource("monkey_lander/levels/heightMaps/92.map");
			lowHeightMaps[12] = ResourceReader.readByteResource("monkey_lander/levels/heightMaps/97.map");
			lowHeightMaps[13] = ResourceReader.readByteResource("monkey_lander/levels/heightMaps/103.map");
			lowHeightMaps[14] = ResourceReader.readByteResource("monkey_lander/levels/heightMaps/106.map");
			lowHeightMaps[15] = ResourceReader.readByteResource("monkey_lander/levels/heightMaps/109.map");
			lowHeightMaps[16] = ResourceReader.readByteResource("monkey_lander/levels/heightMaps/110.map");
			highHeightMaps[0] = ResourceReader.readByteResource("monkey_lander/levels/heightMaps/107.map");
			highHeightMaps[1] = ResourceReader.readByteResource("monkey_lander/levels/heightMaps/138.map");
			highHeightMaps[2] = ResourceReader.readByteResource("monkey_lander/levels/heightMaps/139.map");
			highHeightMaps[3] = ResourceReader.readByteResource("monkey_lander/levels/heightMaps/141.map");
			highHeightMaps[4] = ResourceReader.readByteResource("monkey_lander/levels/heightMaps/142.map");
			highHeightMaps[5] = ResourceReader.readByteResource("monkey_lander/levels/heightMaps/145.map");
			highHeightMaps[6] = ResourceReader.readByteResource("monkey_lander/levels/heightMaps/151.map");
			highHeightMaps[7] = ResourceReader.readByteResource("monkey_lander/levels/heightMaps/156.map");
			highHeightMaps[8] = ResourceReader.readByteResource("monkey_lander/levels/heightMaps/168.map");
			highHeightMaps[9] = ResourceReader.readByteResource("monkey_lander/levels/heightMaps/174.map");
			highHeightMaps[10] = ResourceReader.readByteResource("monkey_lander/levels/heightMaps/202.map");
			highHeightMaps[11] = ResourceReader.readByteResource("monkey_lander/levels/heightMaps/203.map");
			highHeightMaps[12] = ResourceReader.readByteResource("monkey_lander/levels/heightMaps/205.map");
			highHeightMaps[13] = ResourceReader.readByteResource("monkey_lander/levels/heightMaps/206.map");
			highHeightMaps[14] = ResourceReader.readByteResource("monkey_lander/levels/heightMaps/209.map");
			highHeightMaps[15] = ResourceReader.readByteResource("monkey_lander/levels/heightMaps/215.map");
			highHeightMaps[16] = ResourceReader.readByteResource("monkey_lander/levels/heightMaps/220.map");
			highHeightMaps[17] = ResourceReader.readByteResource("monkey_lander/levels/heightMaps/232.map");
			highHeightMaps[18] = ResourceReader.readByteResource("monkey_lander/levels/heightMaps/238.map");
		}catch(Exception e){
			e.printStackTrace();
		}
	}// end of method loadHeightMaps
	
	/**
	 * Return true if obstruction found
	 */
	public static boolean hitsLowSurface(int x, int y, TileCollision collision){
		// Table ids are one less than collision.tileId, so tileId 9 finds id 8 at index 0.
		int index = binarySearch(lowHeightMapIds, collision.tileId - 1);
		if(index>=0){
			byte[] heightMap = lowHeightMaps[index];
			// x and y must lie inside the tile, since column indexes the map directly and row is
			// measured from the tile's top.
			int column = (int)(x-collision.position.x);
			int row = (int) (y - collision.position.y);
			// Low maps give how tall the solid part is in each column, measured from the tile
			// bottom; if tileHeight were 16 and the column value 5, row 12 hits (12 + 5 = 17) but
			// row 11 does not.
			if(row + heightMap[column] > GameConstants.tileHeight )
				return true;
		} else if (isSolidBlock(collision)){
			return true;
		}
		return false;
	}// end of method hitsLowSurface
	
	/**
	 * Return true if obstruction found
	 */
	public static boolean hitsHighSurface(int x, int y, TileCollision collision){
		// Tiles with a height map never reach the solid check, even if their id were also in
		// solidIds.
		int index = binarySearch(highHeightMapIds, collision.tileId - 1);
		if(index>=0){
			byte[] heightMap = highHeightMaps[index];
			int column = (int)(x-collision.position.x);
			int row = (int) (y - collision.position.y);
			// High maps give how far the solid part hangs down from the tile top; with a column
			// value of 4, rows 0 to 3 hit.
			if(row < heightMap[column] )
				return true;
		} else if (isSolidBlock(collision)){
			return true;
		}
		return false;
	}// end of method hitsHighSurface
	
	/**
	 * Return true if solid block found
	 */
	private static boolean isSolidBlock(TileCollision collision) {
		// Uses the same tileId minus one convention as the height-map lookups.
		int index = binarySearch(solidIds, collision.tileId - 1);
		if(index>=0) return true;
		else return false;
	}
	
	/**
	 * Binary search over a sorted array; returns the index of key or -1
	 */
	private static int binarySearch(int arr[], int key) {
		// Iterative binary search; with duplicates it returns one matching index.
		int low = 0;
		int high = arr.length - 1;
		int mid = (low + high) / 2;
		while(low <= high) {
			// Searching 33 in lowHeightMapIds: mid 8 holds 46, so high becomes 7; mid 3 then holds
			// 33, and 3 is returned.
			if (arr[mid] < key)low = mid + 1;
			else {
				// Equal and greater both move high down, so the loop returns only on an exact
				// match.
				if (arr[mid] == key)return mid;
				high = mid - 1;
			}
			mid = (low + high) / 2;
		}
		// Reached when low passes high, including on an empty array, where high starts at -1.
		return -1;
	}
}// end of class Preloader
