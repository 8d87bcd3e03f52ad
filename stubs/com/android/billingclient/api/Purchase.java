// Stand-in for Play Billing's Purchase: the product bought, its token and whether it is acknowledged.
package com.android.billingclient.api;

public class Purchase {
    private final String sku;
    private final String purchaseToken;

    public Purchase(String sku, String purchaseToken) {
        this.sku = sku;
        this.purchaseToken = purchaseToken;
    }

    public String getSku() {
        return sku;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    /** A purchase is acknowledged only through the client, after it reaches the app. */
    public boolean isAcknowledged() {
        // Always false here; Play Billing reads it from the purchase data.
        return false;
    }
}
