/*
 * The main menu. It builds a column of image buttons, draws them over a background with KeyDpad's
 * selector on top, and turns a press on a button into a screen change, a sound or music toggle, or
 * leaving. Keys 103 and 108 replay as a pointer press at the selector, so keys and touch share one
 * handler. The static sound and music flags outlive the screen.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import com.taltavik.platform.Bitmap;
import com.taltavik.platform.ElementList;
import com.taltavik.platform.GameMIDlet;

public final class MenuScreen extends Screen
{
	public static boolean musicEnabled = true;
	public static boolean soundEnabled = true;

	private static final int PLAY = 12;
	private static final int HELP = 13;
	private static final int CREDITS = 14;
	private static final int SOUND = 15;
	private static final int MUSIC = 16;
	private static final int EXIT = 19;

	private Background background;
	private ElementList buttons;
	private UiElement soundButton;
	private UiElement musicButton;
	private Bitmap soundOffImage;
	private Bitmap musicOffImage;

	public MenuScreen()
	{
		background = new Background("monkey_lander/background/1.png");
		Bitmap playImage = new Bitmap("monkey_lander/gui_controls/menu_play.png");
		Bitmap musicImage = new Bitmap("monkey_lander/gui_controls/menu_music_on.png");
		soundOffImage = new Bitmap("monkey_lander/gui_controls/menu_sound_off.png");
		musicOffImage = new Bitmap("monkey_lander/gui_controls/menu_music_off.png");

		// The buttons line up on the play image's left edge, so the column is centred by that
		// image's width.
		int x = Config.screenWidth / 2 - playImage.getWidth() / 2;
		// Rows start at 28% of the height and step by 14%; on a 320-pixel screen they sit at 89,
		// 133, 177, 221 and 265.
		int gap = (int) (Config.screenHeight * 0.14f);
		int y = (int) (Config.screenHeight * 0.28f);
		buttons = new ElementList();
		buttons.add(new UiElement(PLAY, x, y, playImage));
		buttons.add(new UiElement(HELP, x, y + gap, new Bitmap("monkey_lander/gui_controls/menu_help.png")));
		buttons.add(new UiElement(CREDITS, x, y + 2 * gap, new Bitmap("monkey_lander/gui_controls/menu_credits.png")));
		soundButton = new UiElement(SOUND, x, y + 3 * gap, new Bitmap("monkey_lander/gui_controls/menu_sound_on.png"));
		buttons.add(soundButton);
		// The music toggle shares the sound row, with its right edge lined up with the play
		// image's right edge.
		musicButton = new UiElement(MUSIC, x + playImage.getWidth() - musicImage.getWidth(), y + 3 * gap, musicImage);
		buttons.add(musicButton);
		buttons.add(new UiElement(EXIT, x, y + 4 * gap, new Bitmap("monkey_lander/gui_controls/menu_exit.png")));
		// Applies the current flags before the first draw, so a toggle that is already off shows
		// its off image.
		showToggles();
		AudioManager.playMenuMusic();
	}

	public void update()
	{
		KeyDpad.update();
	}

	public void render(Graphics g)
	{
		background.render(g);
		for (int i = 0; i < buttons.size(); i++)
		{
			((UiElement) buttons.get(i)).draw(g);
		}
		KeyDpad.render(g);
	}

	public void onKeyPressed(int key)
	{
		KeyDpad.onKeyPressed(key);
		// the selector exists only on devices without pointer events
		if ((key == 103 || key == 108) && KeyDpad.selectorPosition != null)
		{
			onPointerPressed(0, (int) KeyDpad.selectorPosition.x, (int) KeyDpad.selectorPosition.y);
		}
	}

	public void onKeyReleased(int key)
	{
		KeyDpad.onKeyReleased(key);
	}

	public void onPointerPressed(int id, int x, int y)
	{
		// Only the first button that contains the point acts; the return after it keeps a second
		// match from acting.
		for (int i = 0; i < buttons.size(); i++)
		{
			UiElement button = (UiElement) buttons.get(i);
			if (button.contains(new Point(x, y)))
			{
				SoundManager.playSound(GameConstants.clickSound);
				switch (button.getType())
				{
				case PLAY:
					VisitSession.openScreen(1, 0);
					break;
				case HELP:
					VisitSession.openScreen(4, 0);
					break;
				case CREDITS:
					VisitSession.openScreen(3, 0);
					break;
				case SOUND:
					soundEnabled = !soundEnabled;
					showToggles();
					break;
				case MUSIC:
					musicEnabled = !musicEnabled;
					showToggles();
					if (musicEnabled)
					{
						AudioManager.playMenuMusic();
					}
					else
					{
						// Turning music off releases the audio; turning it on starts the menu
						// track again.
						AudioManager.releaseAudio();
					}
					break;
				case EXIT:
					exit();
					break;
				}
				return;
			}
		}
	}

	// An off toggle shows its off image in place of its own.
	private void showToggles()
	{
		// A null images array makes draw fall back to the button's own on image.
		soundButton.images = soundEnabled ? null : new Bitmap[] { soundOffImage };
		musicButton.images = musicEnabled ? null : new Bitmap[] { musicOffImage };
	}

	// Leaves at once once the ad-free version is bought; otherwise the exit ad shows first.
	private void exit()
	{
		AudioManager.releaseAudio();
		if (GameMIDlet.iap)
		{
			GameMIDlet.instance.exit();
			return;
		}
		// onPause runs before the ad screen replaces this one as the current screen.
		onPause();
		Config.currentScreen = new AdScreen(0);
	}

	public void onPointerReleased(int pointerId)
	{
	}

	public void onPointerDragged(int id, int x, int y)
	{
	}

	public void onBack()
	{
		exit();
	}

	public void onSwipe()
	{
	}

	public void onHide()
	{
		AudioManager.releaseAudio();
	}

	public void onPause()
	{
	}
}
