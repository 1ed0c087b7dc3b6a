/*
 * Waits for the ad's openDelay and then closes the ad, on its own thread.
 */
package unnamed;

final class CloseAdTask implements Runnable {
    private final AdScreen screen;

    CloseAdTask(AdScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        try {
            // The delay is read when the task runs. A non-numeric delay is caught and printed, and
            // the ad stays open.
            UiElement.sleep(Integer.parseInt(AdScreen.getAdData(this.screen).openDelay));
            AdScreen.closeAdFrom(this.screen);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
