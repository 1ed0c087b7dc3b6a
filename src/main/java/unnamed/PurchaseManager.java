/*
 * Handles the purchase of one bundle product through the Nokia payment API and keeps the result in
 * the record store. The constructor registers this object as the payment listener, creates a
 * per-install number on first run, and sets GameMIDlet.iap when the stored status equals the code
 * derived from that number. processRequest starts a purchase, and purchaseCompleted stores that
 * code on success so later constructor runs find it.
 */
package unnamed;

import com.nokia.payment.NPayListener;
import com.nokia.payment.NPayManager;
import com.nokia.payment.ProductData;
import com.nokia.payment.PurchaseData;
import com.taltavik.platform.GameMIDlet;
import com.taltavik.platform.RecordStoreSettings;

import java.util.Random;

public class PurchaseManager extends GameBase implements NPayListener {

    private String BUNDLE_PRODUCT_ID;
    private String[] PRODUCT_IDS;

    private static NPayManager npayManager;
    private boolean onPreValidateReceived = false;

    public PurchaseManager()
    {
        BUNDLE_PRODUCT_ID = "success-1";
        PRODUCT_IDS = new String[]{};

        try {
            String mnc = System.getProperty("com.nokia.mid.mnc").toLowerCase();
            if ((mnc.indexOf("404") != -1) || (mnc.indexOf("405") != -1)) {
                BUNDLE_PRODUCT_ID = "success-1";
            }
        } catch (Exception e) {}

        try {
            npayManager = new NPayManager(GameMIDlet.instance);
            npayManager.setNPayListener(this);
            // Set only after the manager exists and the listener is registered; the callbacks wait
            // for it in awaitListener.
            onPreValidateReceived = true;
        } catch (Exception e) {}

        try {
            if(RecordStoreSettings.get("iap_uid") == null)
            {
                //Generate and store UID
                Random rand = new Random(System.currentTimeMillis());
                // Seeded from the clock, with three values dropped before the stored number is
                // taken; status "0" is written with it.
                rand.nextInt();
                rand.nextInt();
                rand.nextInt();
                RecordStoreSettings.setAndSave("iap_uid", Math.abs(rand.nextInt()) + "");
                RecordStoreSettings.setAndSave("iap_status", "0");//0 for not purchased
            }
            int uid = Integer.parseInt(RecordStoreSettings.get("iap_uid"));
            // Status is compared as text because it is saved as the decimal string of computeCode.
            String st = RecordStoreSettings.get("iap_status");
            //Checking for purchase
            if (st.equals(computeCode(uid) + "")) {
                //Purchased
                GameMIDlet.iap = true;
            }
        } catch (Exception ee) {
        }
    }

    private void awaitListener() {
        while (!onPreValidateReceived) {
            // Polls every 500 ms on the callback thread until the constructor has finished
            // registering.
            UiElement.sleep(500);
        }
    }

    public void purchaseCompleted(PurchaseData purchaseData) {
        awaitListener();
        try {
            // Only statuses 0 and 2 are handled as success.
            if (purchaseData.getStatus() == 0 || purchaseData.getStatus() == 2) {
                if (purchaseData.getProductId().equals(BUNDLE_PRODUCT_ID)) {
                    GameMIDlet.iap = true;
                    int uid = Integer.parseInt(RecordStoreSettings.get("iap_uid"));
                    RecordStoreSettings.setAndSave("iap_status", computeCode(uid) + "");
                } else {
                    for (int i = 0; i < PRODUCT_IDS.length; i++) {
                        if (purchaseData.getProductId().equals(PRODUCT_IDS[i])) {
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void productDataReceived(ProductData[] productData) {
        awaitListener();
        if (productData == null) {
            return;
        }
    }

    public final void processRequest() {

        try {
            if (!npayManager.isNPayAvailable()) {
                // When payment is unavailable, the setup flow is launched instead and no purchase
                // is made on this call.
                npayManager.launchNPaySetup();
            } else {
                npayManager.purchaseProduct(BUNDLE_PRODUCT_ID);
            }
        } catch (Exception e) {}
    }

    private static long computeCode(long uid) {
        // Integer steps, for example: uid 300 gives 100, then 600, 155, 310 after the shift, 103
        // and -673, saved as "-673".
        return ((((((((uid/3)+500)-445)<<1)/3)-776)));
    }
}
