package unnamed;

final class ImageAdLoader implements Runnable {
    private final AdData adData;

    ImageAdLoader(AdScreen screen, AdData adData) {
        this.adData = adData;
    }

    public final void run() {
        for (int i = 0; i < this.adData.resources.length; i++) {
            try {
                if (this.adData.resources[i].indexOf(".jpg") == -1 && this.adData.resources[i].indexOf(".png") == -1 && this.adData.resources[i].indexOf(".gif") == -1) {
                    UiElement.httpRequest(this.adData.resources[i], null);
                } else {
                    UiElement.loadImage(this.adData.resources[i]);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
