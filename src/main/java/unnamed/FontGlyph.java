/*
 * Holds one glyph as read by BitmapFont: its cropped image, horizontal advance and vertical
 * offset.
 */
package unnamed;

import com.taltavik.platform.Bitmap;

final class FontGlyph 
{

	Bitmap image;
	int advance;
	int yOffset;

}
