/*
 * Two-page help screen: the first page image depends on touch support, and each tap or key other
 * than 102 advances one page with a click sound. After the second page, a back event or key 102,
 * the next update opens the screen given by stateId, starting the gameplay music first when that
 * screen is 2.
 */
package unnamed;

import com.taltavik.platform.Bitmap;
import com.taltavik.platform.GameMIDlet;

import javax.microedition.lcdui.Graphics;

/**
 * Help Screens
 */
public final class HelpScreen extends Screen {
    private Bitmap[] helpImages = new Bitmap[2];
    private int currentPage = 0;
    private boolean finished;
    private int nextState;

    /**
     * Constructor
     *
     * @param bgSound false releases the current audio
     * @param stateId screen opened after the help pages
     */
    public HelpScreen(boolean bgSound, int stateId) {
        // Touch devices get the tap instructions page; others get the key version.
        if (GameMIDlet.instance.isTouchSupported())
            helpImages[0] = new Bitmap("monkey_lander/background/help1.png");
        else
            helpImages[0] = new Bitmap("monkey_lander/background/help1_keys.png");

        helpImages[1] = new Bitmap("monkey_lander/background/help2.png");
        finished = false;
        nextState = stateId;
        // Passing false releases the audio that is current before help is shown.
        if (!bgSound) AudioManager.releaseAudio();
    }

    public final void update() {
        if (finished) {
            if(nextState == 2) AudioManager.playMusic("monkey_lander/audio/gameplay1");
            VisitSession.openScreen(nextState, 1);
        }
    }

    public final void render(Graphics g) {
        Bitmap.drawBitmap(g, helpImages[currentPage],0,0);
    }

    public final void onKeyPressed(int keyCode) {
        if(keyCode == 102) {
            finished = true;
        } else {
            // Other keys reuse the tap handler, which ignores the coordinates.
            onPointerPressed(0, 10, 10);
        }
    }

    public final void onPointerPressed(int id, int x, int y) {
        SoundManager.playSound(GameConstants.clickSound);
        currentPage++;
        // Index 2 means both pages were seen; update then leaves.
        if(currentPage >= 2)
            finished = true;
    }

    public final void onBack() {
        finished = true;
    }

    public final void onHide() {
        AudioManager.releaseAudio();
    }

    public final void onPause() {
        finished = false;
        helpImages = null;
    }

    public final void onPointerDragged(int id, int x, int y) {
    }

    public final void onKeyReleased(int keyCode) {
    }

    public final void onSwipe() {
    }

    public final void onPointerReleased(int pointerId) {
    }
}//end of class HelpScreen
