/*
 * Stand-in for the Nokia In-App Payment listener, which no registry serves.
 */
package com.nokia.payment;

public interface NPayListener {
    void purchaseCompleted(PurchaseData purchaseData);

    void productDataReceived(ProductData[] productData);
}
