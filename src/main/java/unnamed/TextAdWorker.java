/*
 * After the ad's openDelay, parsed with Integer.parseInt, this opens a text ad's link on its own
 * thread.
 */
package unnamed;

final class TextAdWorker implements Runnable {
    private final AdData adData;
    private final AdScreen screen;

    TextAdWorker(AdScreen screen, AdData adData) {
        this.screen = screen;
        this.adData = adData;
    }

    public final void run() {
        UiElement.sleep(Integer.parseInt(this.adData.openDelay));
        this.screen.openLink();
    }
}
