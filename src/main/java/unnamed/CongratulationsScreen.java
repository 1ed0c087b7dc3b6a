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

    public final void onKeyPressed(int x) {
        if(System.currentTimeMillis() - startTime > 1000) {
            VisitSession.openScreen(3, 0);
        }
    }

    public final void onKeyReleased(int n) {
    }

    public final void onPointerPressed(int x, int n2, int n3) {
        if(System.currentTimeMillis() - startTime > 1000) {
            VisitSession.openScreen(3, 0);
        }
    }

    public final void onKeyHeld(int n) {
    }

    public final void onPointerReleased(int n, int n2, int n3) {
    }

    public final void onSelect() {
        VisitSession.openScreen(3, 0);
    }

    public final void onEnter() {
    }

    public final void onExit() {
    }

    public final void onPause() {
    }

}
