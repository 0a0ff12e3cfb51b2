// Stand-in for Google Play billing, a billing service not served here: one purchase.
package com.android.billingclient.api;

public class Purchase {
    private final String mOrderId;
    private final String mSku;
    private final String mOriginalJson;
    private final String mSignature;

    /**
     * The library's Purchase is built from the receipt JSON and a signature and reads its order id
     * and sku out of that JSON. This stub takes them as separate arguments, so nothing ties them
     * to the JSON.
     */
    Purchase(String orderId, String sku, String originalJson, String signature) {
        mOrderId = orderId;
        mSku = sku;
        mOriginalJson = originalJson;
        mSignature = signature;
    }

    public String getOrderId() {
        return mOrderId;
    }

    public String getSku() {
        return mSku;
    }

    public String getOriginalJson() {
        return mOriginalJson;
    }

    public String getSignature() {
        return mSignature;
    }
}
