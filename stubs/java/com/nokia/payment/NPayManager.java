/*
 * Stand-in for the Nokia In-App Payment manager (a billing service), which no registry serves and
 * which is not rebuilt here. It answers unpaid: payment is never available, setup does nothing and
 * no purchase ever completes.
 */
package com.nokia.payment;

import javax.microedition.midlet.MIDlet;

public class NPayManager {
    private NPayListener listener;

    public NPayManager(MIDlet midlet) {
    }

    public void setNPayListener(NPayListener listener) {
        this.listener = listener;
    }

    public boolean isNPayAvailable() {
        return false;
    }

    public void launchNPaySetup() {
    }

    public void purchaseProduct(String productId) {
    }
}
