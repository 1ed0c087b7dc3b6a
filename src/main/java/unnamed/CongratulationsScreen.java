/*
 * Shows a full-screen congratulations image until the user leaves. Key and pointer presses are
 * ignored for the first second after construction and then open screen 3 with argument 0; back
 * opens it at once.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class CongratulationsScreen extends Screen {

    private Background bg;
    private long startTime;

    public CongratulationsScreen() {
        bg = new Background("monkey_lander/background/congratulations.png");
        startTime = System.currentTimeMillis();
    }

    public final void update() {
    }

    public final void render(Graphics g) {
        bg.render(g);
    }

    public final void onKeyPressed(int key) {
        // Timed from construction: a press 800 ms after the screen is created does nothing, one at
        // 1200 ms leaves.
        if(System.currentTimeMillis() - startTime > 1000) {
            VisitSession.openScreen(3, 0);
        }
    }

    public final void onKeyReleased(int key) {
    }

    public final void onPointerPressed(int id, int x, int y) {
        if(System.currentTimeMillis() - startTime > 1000) {
            VisitSession.openScreen(3, 0);
        }
    }

    public final void onPointerReleased(int pointerId) {
    }

    public final void onPointerDragged(int id, int x, int y) {
    }

    public final void onBack() {
        VisitSession.openScreen(3, 0);
    }

    public final void onSwipe() {
    }

    public final void onHide() {
    }

    public final void onPause() {
    }

}
