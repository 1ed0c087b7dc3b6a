/*
 * Fires an ad's beacon URLs one after another on a worker thread and discards the responses.
 */
package unnamed;

final class ImageAdLoader implements Runnable {
    private final AdData adData;

    ImageAdLoader(AdScreen screen, AdData adData) {
        this.adData = adData;
    }

    public final void run() {
        for (int i = 0; i < this.adData.beaconList.length; i++) {
            try {
                // A URL containing ".jpg", ".png" or ".gif" anywhere is fetched as an image; any
                // other URL gets a plain HTTP request.
                if (this.adData.beaconList[i].indexOf(".jpg") == -1 && this.adData.beaconList[i].indexOf(".png") == -1 && this.adData.beaconList[i].indexOf(".gif") == -1) {
                    UiElement.httpRequest(this.adData.beaconList[i], null);
                } else {
                    UiElement.loadImage(this.adData.beaconList[i]);
                }
            } catch (Exception e) {
                // A failure is printed and the loop goes on to the next beacon.
                e.printStackTrace();
            }
        }
    }
}
