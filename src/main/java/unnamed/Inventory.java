/*
 * Level-select screen. The constructor loads images, builds the scroll and back buttons, lays out
 * 30 numbered level blocks in a 4-column grid with 12 per page, and reads saved banana counts and
 * the unlocked-level count from persistent settings. render draws the current page and hides any
 * scroll button that would leave the valid page range. Keys move between pages, or forward a
 * select key to onPointerPressed at the KeyDpad selector position. Touching an unlocked block
 * stops audio and opens a game screen for that level. currentPage is static, so the chosen page
 * carries over to new instances.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import com.taltavik.platform.Bitmap;
import com.taltavik.platform.ElementList;
import com.taltavik.platform.RecordStoreSettings;

public final class Inventory extends Screen 
{

	private Background background;
	private ElementList buttons;
	private ElementList[] levelPages = new ElementList[4];
	public static BitmapFont numberFont;
	private Bitmap levelBlockImage;
	private Bitmap scrollLeftImage;
	private Bitmap scrollRightImage;
	private Bitmap backImage;
	private static int currentPage = 0;

	/**
	 * Indexed by level number 1 to 36; index 0 is never filled.
	 */
	public static int[] levelBananas;
	public static Bitmap bananaFilledImage;
	public static Bitmap lockImage;
	public static int unlockedLevels;
	private boolean exitRequested;


	public Inventory()
	{
		background = new Background("monkey_lander/background/1.png");
		UiElement.bananaArrayImage = new  Bitmap("monkey_lander/gui_controls/banana_array_small.png");
		try 
		{
			numberFont = new BitmapFont("monkey_lander/gui_controls/fonts/fonts");
			levelBlockImage = new Bitmap("monkey_lander/gui_controls/level_select_block.png");
			Bitmap outline = new Bitmap("monkey_lander/gui_controls/level_select_block.png");
			this.scrollLeftImage = new Bitmap("monkey_lander/gui_controls/scroll_left.png");
			this.scrollRightImage = new Bitmap("monkey_lander/gui_controls/scroll_right.png");
			this.backImage = new Bitmap("monkey_lander/gui_controls/back.png");
			
			bananaFilledImage = new Bitmap("monkey_lander/gui_controls/banana_filled_small.png");
			lockImage = new Bitmap("monkey_lander/gui_controls/lock.png");

		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}
		buttons = new ElementList();
		// The type codes drive the switches below: 8 scrolls left, 9 scrolls right, 18 goes back.
		buttons.add(new UiElement(8, 0, Config.screenHeight / 2 - scrollLeftImage.getHeight() / 2, scrollLeftImage));
		buttons.add(new UiElement(9, Config.screenWidth - scrollRightImage.getWidth(), Config.screenHeight / 2 - scrollLeftImage.getHeight() / 2, scrollRightImage));
		buttons.add(new UiElement(18, 20, Config.screenHeight - backImage.getHeight() - 20, backImage));
		
		Bitmap buttonImage = new Bitmap("monkey_lander/gui_controls/number_block.png");
				
		float horizontalGrillGap = Config.screenWidth*(0.17f);
		float verticalGrillGap = (Config.screenHeight*(0.15f));
		float startY = Config.screenHeight*0.32f;
		// Puts the midpoint between the second and third columns (start plus 1.5 gaps plus half a
		// block) at the screen center.
		float startX = (int) (Config.screenWidth / 2 - (horizontalGrillGap + buttonImage.getWidth() + (horizontalGrillGap-buttonImage.getWidth())/2));
		
		levelPages[0] = new ElementList();
		int columnIndex = 0;
		int rowIndex = 0;
		int pageIndex = 0;
		for(int levelNumber=1;levelNumber<=30;levelNumber++)
		{
			levelPages[pageIndex].add(new UiElement(11, (int) (startX + columnIndex*horizontalGrillGap), (int)(startY + rowIndex*verticalGrillGap), buttonImage, levelNumber+"", numberFont));

			columnIndex++;
			// Every 4th level starts a new row and every 12th a new page, so levels 1-12, 13-24
			// and 25-30 fill pages 0 to 2.
			if(levelNumber%4==0)
			{
				columnIndex = 0;
				rowIndex++;
			}
			
			if(levelNumber%12==0)
			{
				rowIndex = 0;
				columnIndex = 0;
				pageIndex++;
				// Level 24 creates page 2 here; 30 is not a multiple of 12, so levelPages[3] is
				// never created.
				levelPages[pageIndex] = new ElementList();
			}
		}

		levelBananas = new int[37];
		for(int level=1;level<=36;level++)
		{	
			// A missing key counts as 0 bananas.
			levelBananas[level] = Integer.parseInt(RecordStoreSettings.getOrDefault("MONKEY_LEVEL_BANANAS_"+level,"0"));
		}
		// Defaults to 1, so level 1 is playable when nothing has been saved.
		unlockedLevels = Integer.parseInt(RecordStoreSettings.getOrDefault("MONKEY_LEVELS","1"));
		exitRequested = false;
	}

	public void update()
	{
		if (exitRequested)
		{
			// onBack, and key 101 on page 0, only set the flag; the screen switch happens here on
			// the next update.
			VisitSession.openScreen(0, 0);
		}
		KeyDpad.update();
	}
	public void render(Graphics g)
	{
		background.render(g);
		Bitmap.drawBitmap(g, levelBlockImage, Config.screenWidth / 2 - levelBlockImage.getWidth() / 2, Config.screenHeight / 2 - levelBlockImage.getHeight() / 2);
		
		for(int levelIndex = 0;levelIndex < levelPages[currentPage].size();levelIndex++ )
		{
			UiElement blockButton = (UiElement) levelPages[currentPage].get(levelIndex);
			blockButton.draw(g);
		}
		
		
		for(int i = 0;i < buttons.size();i++)
		{
			UiElement button = (UiElement) buttons.get(i);
			// Hides the left arrow on page 0 and the right arrow on page levelPages.length - 2,
			// the last page that holds blocks.
			if((currentPage == 0 && button.getType() == 8)||(currentPage >= levelPages.length - 2 && button.getType() == 9))
			{
				continue;
			}
			button.draw(g);
		}
		KeyDpad.render(g);
	}

	@Override
	public void onKeyPressed(int key)
	{
		KeyDpad.onKeyPressed(key);
		switch(key)
		{
		// 103 and 108 act as select: they replay the key as a pointer press at the selector
		// position.
		case 103:
		case 108: 
		{
			onPointerPressed(key, (int) KeyDpad.selectorPosition.x, (int) KeyDpad.selectorPosition.y);
			break;
		}
		
		// Moves one page left, or on page 0 requests exit.
		case 101:
		{
			if(currentPage == 0)
			{
				exitRequested = true;
			}
			else
			{
				if(--currentPage >= 0)
					SoundManager.playSound(GameConstants.clickSound);	
				if(currentPage<0)
					currentPage = 0;
			}
			break;
		}
		case 102: 
		{
			// The click plays only if the new page is in range, then the page is clamped to
			// levelPages.length - 2. Example: from page 2 the increment gives 3, so no sound plays
			// and the page resets to 2.
			if(++currentPage <= levelPages.length -2)
				SoundManager.playSound(GameConstants.clickSound);
			if(currentPage >= levelPages.length - 1)
				currentPage = levelPages.length - 2;	
			break;
			
		}
		}
	}

	public void onKeyReleased(int key)
	{
		KeyDpad.onKeyReleased(key);
	}

	public void onPointerReleased(int pointerId)
	{

	}

	public void onPointerPressed(int id, int x, int y) 
	{
		for (int i = 0; i < buttons.size(); i++)
		{
			UiElement button = (UiElement) buttons.get(i);

			if (button.contains(new Point(x, y)))
			{
				switch (button.getType())
				{
					case 8:
					{
						// Paging is clamped the same way as for the keys: from page 0 the
						// decrement gives -1, so no sound plays and the page resets to 0.
						if(--currentPage >= 0)
							SoundManager.playSound(GameConstants.clickSound);
						if(currentPage<0)
							currentPage = 0;	
						return;
					}
					case 9:
					{
						if(++currentPage <= levelPages.length -2)
							SoundManager.playSound(GameConstants.clickSound);
						if(currentPage >= levelPages.length - 1)
							currentPage = levelPages.length - 2;	
						return;

					}
					case 18:
					{
						SoundManager.playSound(GameConstants.clickSound);
						VisitSession.openScreen(0, 0);
						return;
					}
				}
			}
		}
		// Reached only when no control button was hit; each block's text holds its level number.
		for(int levelIndex = 0;levelIndex < levelPages[currentPage].size();levelIndex++ )
		{
			UiElement blockButton = (UiElement) levelPages[currentPage].get(levelIndex);
			if (blockButton.contains(new Point(x, y)))
			{	
				// The click plays even for a locked level, since it comes before the lock check.
				SoundManager.playSound(GameConstants.clickSound);
				switch(blockButton.getType())
				{
				case 11:
					// Levels above unlockedLevels are locked and ignored.
					if(Integer.parseInt(blockButton.text)>unlockedLevels)
						return;
					AudioManager.stopAudio();
					int levelNumber = Integer.parseInt(blockButton.text);
					// Level 1 opens screen 4 without starting gameplay music; other levels open
					// screen 2 and start it.
					if(levelNumber == 1)
					{
						VisitSession.openScreen(4,levelNumber);		
					}
					else
					{
						VisitSession.openScreen(2,levelNumber);
						AudioManager.playMusic("monkey_lander/audio/gameplay1");
					}
					// Resets LevelScene's static transitionCount before the chosen level begins.
					LevelScene.transitionCount = 0;
					return;	
				}
			}
		}
		
	}

	public void onPointerDragged(int id, int x, int y)
	{

	}

	@Override
	public void onBack()
	{
		exitRequested = true;
	}
	
	public void onHide()
	{
		// Releases audio whenever this screen is hidden.
		AudioManager.releaseAudio();
	}

	@Override
	public void onPause()
	{

	}

	@Override
	public void onSwipe()
	{

	}
}
