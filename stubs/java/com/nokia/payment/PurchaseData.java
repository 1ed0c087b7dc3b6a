/*
 * Stand-in for the Nokia In-App Payment purchase result, which no registry serves.
 */
package com.nokia.payment;

public class PurchaseData {
    private final int status;
    private final String productId;

    public PurchaseData(int status, String productId) {
        this.status = status;
        this.productId = productId;
    }

    public int getStatus() {
        return status;
    }

    public String getProductId() {
        return productId;
    }
}
