package unnamed;

import com.taltavik.platform.GameMIDlet;

/**
 * Reads the ad from the URL in the JAD's Ad-Server-URL property and hands it to the AdScreen. A
 * response in tags is parsed in mode 1, any other in mode 2.
 */
final class AdFetchTask implements Runnable {
    private final AdScreen screen;

    AdFetchTask(AdScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        try {
            String response = UiElement.httpRequest(GameMIDlet.instance.getAppProperty("Ad-Server-URL"), null);
            AdData ad = new AdData(response, response.trim().startsWith("<") ? 1 : 2);
            AdScreen.setAdData(this.screen, ad);
            AdScreen.handleAdType(this.screen, ad);
            this.screen.phase = 2;
        } catch (Exception e) {
            e.printStackTrace();
            AdScreen.showErrorDialog(this.screen);
        }
    }
}
