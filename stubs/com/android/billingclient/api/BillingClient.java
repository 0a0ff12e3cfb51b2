// Stand-in for Google Play billing, a billing service not served here. It knows no products and
// answers every purchase unpaid (cancelled by the user), unless a test's own call adds a product
// or lets purchases be paid. A paid purchase stays owned until it is consumed.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;

import org.json.JSONObject;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {
    public static final String USER_CANCELED = "USER_CANCELED";
    public static final String ITEM_UNAVAILABLE = "ITEM_UNAVAILABLE";
    public static final String ITEM_ALREADY_OWNED = "ITEM_ALREADY_OWNED";

    private static final Map<String, SkuDetails> sProducts = new LinkedHashMap<String, SkuDetails>();
    private static final Map<String, Purchase> sOwned = new LinkedHashMap<String, Purchase>();
    private static boolean sPaid = false;
    private static int sOrderCount = 0;

    /** For a test's own call only. */
    public static void addProduct(String sku, String title, String price) {
        sProducts.put(sku, new SkuDetails(sku, title, price));
    }

    /** For a test's own call only. */
    public static void setPurchasesPaid(boolean paid) {
        sPaid = paid;
    }

    public static class BillingException extends Exception {
        BillingException(String reason) {
            super(reason);
        }
    }

    private final String mPackageName;

    public BillingClient(Context context) {
        mPackageName = context.getPackageName();
    }

    public List<SkuDetails> querySkuDetails(List<String> skus) {
        List<SkuDetails> details = new ArrayList<SkuDetails>();
        for (String sku : skus) {
            if (sProducts.containsKey(sku)) {
                details.add(sProducts.get(sku));
            }
        }
        return details;
    }

    public Purchase launchBillingFlow(Activity activity, String sku) throws BillingException {
        if (!sPaid) {
            throw new BillingException(USER_CANCELED);
        }
        if (!sProducts.containsKey(sku)) {
            throw new BillingException(ITEM_UNAVAILABLE);
        }
        for (Purchase owned : sOwned.values()) {
            if (owned.getSku().equals(sku)) {
                throw new BillingException(ITEM_ALREADY_OWNED);
            }
        }
        String orderId = "GPA." + (++sOrderCount);
        String json = "{\"orderId\":" + JSONObject.quote(orderId)
                + ",\"packageName\":" + JSONObject.quote(mPackageName)
                + ",\"productId\":" + JSONObject.quote(sku)
                + ",\"purchaseTime\":" + System.currentTimeMillis() + ",\"purchaseState\":0}";
        Purchase purchase = new Purchase(orderId, sku, json, digest(json));
        sOwned.put(orderId, purchase);
        return purchase;
    }

    /** Owned purchases not yet consumed. */
    public List<Purchase> queryPurchases() {
        return new ArrayList<Purchase>(sOwned.values());
    }

    public boolean consume(String orderId) {
        return sOwned.remove(orderId) != null;
    }

    /** No store key here: the receipt's SHA-256 stands in for Google's signature. */
    private static String digest(String json) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(json.getBytes("UTF-8"));
            return Base64.encodeToString(hash, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
