/*
 * Bitmap font built from a text description of named sprite rectangles plus a PNG atlas. The
 * constructor counts the sprite tags, then reads each entry's name, x, y, w, h, fx and fy values
 * in that fixed order, and stores the cropped glyph under its character. measureWidth and
 * drawString look up glyphs by one-character string; unknown characters fall back to spaceWidth.
 * Both methods scale horizontal advances by a factor that depends on screen width. The 'B' glyph
 * supplies the space width, line height and baseline.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import com.taltavik.platform.Bitmap;
import com.taltavik.platform.ResourceReader;
import com.taltavik.platform.StringMap;

public final class BitmapFont 
{

	private StringMap glyphs;
	private int spaceWidth;
	private int lineHeight;
	private int baseline;
	private float scale;

	public BitmapFont(String fontName)
	{
		// 128-pixel-wide screens get a smaller factor; the scale applies to horizontal advances
		// only, never to the glyph images.
		if (Config.screenWidth == 128) 
		{
			this.scale = 0.7f;
		}
		else
		{
			this.scale = 0.9f;
		}
		
		try 
		{
			glyphs = new StringMap();
			String fontDescription = ResourceReader.readTextResource(fontName +".sprites");
			
			int glyphsToRead = 0;
			int fromIndex = 0;
			// Counts entries by scanning for each tag opening; the count bounds the parsing loop
			// below.
			while ((fromIndex = fontDescription.indexOf("<spr", fromIndex + 1)) != -1) 
			{
				glyphsToRead++;

			}

			Bitmap bitmapFont = new Bitmap(fontName + ".png");

			int offset = 0;
			int currentGlyph = 0;
			while (currentGlyph < glyphsToRead)
			{	
				currentGlyph++;

				// 11 is the length of the searched prefix, so offset lands on the first character
				// of the name.
				offset = fontDescription.indexOf("<spr name=\"", offset) + 11;

				// The name runs up to the last quote before the x= attribute; an empty name is
				// stored as the quote character.
				int lastQuote = fontDescription.lastIndexOf('\"', fontDescription.indexOf("x=", offset));
				String glyphCharacterString = fontDescription.substring(offset, lastQuote);

				if (glyphCharacterString.equals("")) 
				{
					glyphCharacterString = "\"";
				} 
				else if (glyphCharacterString.equals(" ")) 
				{
					// Spaces are never stored, so they fall back to spaceWidth when measured or
					// drawn.
					continue;
				}

				// Each search starts after the previous value, which is why the attributes must
				// appear in this order.
				offset = fontDescription.indexOf("x=\"", offset) + 3;
				int rectX = Integer.parseInt(fontDescription.substring(offset, fontDescription.indexOf("\"", offset)));

				offset = fontDescription.indexOf("y=\"", offset) + 3;
				int rectY = Integer.parseInt(fontDescription.substring(offset, fontDescription.indexOf("\"", offset)));

				offset = fontDescription.indexOf("w=\"", offset) + 3;
				int rectWidth = Integer.parseInt(fontDescription.substring(offset, fontDescription.indexOf("\"", offset)));

				offset = fontDescription.indexOf("h=\"", offset) + 3;
				int rectHeight = Integer.parseInt(fontDescription.substring(offset, fontDescription.indexOf("\"", offset)));

				offset = fontDescription.indexOf("fx=\"", offset) + 4;
				int fontXPos = Integer.parseInt(fontDescription.substring(offset, fontDescription.indexOf("\"", offset)));

				offset = fontDescription.indexOf("fy=\"", offset) + 4;
				int fontYPos = Integer.parseInt(fontDescription.substring(offset, fontDescription.indexOf("\"", offset)));

				// Zero-sized rectangles are parsed but not stored.
				if (rectWidth == 0 || rectHeight == 0)
				{
					continue;
				}
				FontGlyph fontGlyph = new FontGlyph();
				fontGlyph.image = Bitmap.getRegion(bitmapFont, rectX, rectY, rectWidth, rectHeight);
				fontGlyph.advance = fontXPos;
				fontGlyph.yOffset = fontYPos;
				glyphs.put(glyphCharacterString, fontGlyph);	
				
			}
		} 
		catch (Exception e)
		{
			System.out.println("Error In MyFont " + e);
		}

		// This runs after the catch, so it depends on a 'B' glyph having been loaded.
		spaceWidth = ((FontGlyph) glyphs.get("B")).image.getWidth();
		lineHeight = ((FontGlyph) glyphs.get("B")).image.getHeight();
		baseline = ((FontGlyph) glyphs.get("B")).yOffset;
	
	}

	public int measureWidth(String string) 
	{
	
		int width = 0;	
		for (int i = 0; i < string.length(); i++)
		{
			FontGlyph glyph = (FontGlyph) glyphs.get(String.valueOf(string.charAt(i)));
			if (glyph == null) 
			{
				width += spaceWidth;
			}
			else
			{
				width += glyph.advance;
			}
		}

		// Example: advances summing to 100 with scale 0.9 give 90.
		return (int) (width*scale);
	}

	public int getLineHeight() 
	{
		return lineHeight;
	}
	
	public void drawString(String string, Graphics g, int x, int y) 
	{
		
		FontGlyph[] glyphs = new FontGlyph[string.length()];
		for (int i = 0; i < string.length(); i++)
		{
			glyphs[i] = (FontGlyph) this.glyphs.get(String.valueOf(string.charAt(i)));
	
		}
		

		int xOffset = 0;
		for (int glyphIndex = 0; glyphIndex < glyphs.length; glyphIndex++) 
		{	
			FontGlyph glyph = glyphs[glyphIndex];
			if (glyph == null) 
			{
				// The compound assignment truncates to int after each glyph, whereas measureWidth
				// scales the total once.
				xOffset += spaceWidth*scale;
			} 
			else 
			{
				// Subtracting baseline places each glyph relative to the 'B' glyph's offset, so y
				// acts as that baseline.
				Bitmap.drawBitmap(g, glyph.image, x + xOffset, y + glyph.yOffset - baseline);
				xOffset += glyph.advance*scale;
			}
		}
	}
}
