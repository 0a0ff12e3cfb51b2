/*
 * Implements a payment channel on a BillingClient and reports every outcome to
 * OnePaymentChannelManager. init must run first, because it stores the activity and creates the
 * billing client. Each request method takes the billing client's return value and passes it to one
 * of the manager's callbacks before returning. Purchases, owned-purchase queries and restores all
 * report through reportPurchase. The lifecycle callbacks do nothing here.
 */
package com.solvobex.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Google Play billing channel. Every result goes to OnePaymentChannelManager.
 */
public class OnePaymentChannelGooglePlay implements IOnePaymentChannel {
    /**
     * This is the name the manager stores the channel under and the name setSelectPaymentChannel
     * compares against.
     */
    public static String PAYMENT_CHANNEL_GOOGLE_PLAY = "payment_channel_google_play";

    private Activity mActivity;
    private BillingClient mBillingClient;
    /**
     * Changed through setSelected by the manager's setSelectPaymentChannel; the manager sends
     * requests only to a channel that reports true.
     */
    private boolean mIsSelected = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void init(Activity activity) {
        mActivity = activity;
        mBillingClient = new BillingClient(activity);
    }

    @Override
    public String getName() {
        return PAYMENT_CHANNEL_GOOGLE_PLAY;
    }

    @Override
    public void setSelected(boolean isSelected) {
        mIsSelected = isSelected;
    }

    @Override
    public boolean isSelected() {
        return mIsSelected;
    }

    @Override
    public void purchase(String productId) {
        try {
            // A completed billing flow returns the purchase, which is reported as a success; a
            // BillingException becomes a failure that carries the exception's message.
            reportPurchase(mBillingClient.launchBillingFlow(mActivity, productId));
        } catch (BillingClient.BillingException e) {
            OnePaymentChannelManager.getInstance().onPurchaseFailed(productId, e.getMessage());
        }
    }

    @Override
    public void requestProducts(String skus) {
        List<String> skuList = new ArrayList<String>();
        // The skus arrive as one comma-separated string and each item is trimmed, so "gem_10,
        // gem_50" becomes gem_10 and gem_50; an empty string yields a single empty sku.
        for (String sku : skus.split(",")) {
            skuList.add(sku.trim());
        }

        // Products that billing does not know are left out.
        JSONArray products = new JSONArray();
        for (SkuDetails details : mBillingClient.querySkuDetails(skuList)) {
            Map<String, String> product = new HashMap<String, String>();
            product.put("productId", details.getSku());
            product.put("title", details.getTitle());
            product.put("price", details.getPrice());
            // Each product becomes a JSON object with productId, title and price, and the manager
            // receives the whole array as one string.
            products.put(new JSONObject(product));
        }
        OnePaymentChannelManager.getInstance().onProductsInfo(products.toString());
    }

    @Override
    public void consume(String purchaseId) {
        // The boolean from consume is forwarded unchanged, together with the purchase id it
        // applies to.
        OnePaymentChannelManager.getInstance().onConsumeFinished(purchaseId, mBillingClient.consume(purchaseId));
    }

    @Override
    public void getUnverifiedReceiptList() {
        // Owned purchases stay unconsumed until the game has verified them and calls consume.
        for (Purchase purchase : mBillingClient.queryPurchases()) {
            reportPurchase(purchase);
        }
    }

    @Override
    public void restoreTransactions() {
        // Restoring reuses the owned-purchase query, so restored purchases arrive through
        // onPurchaseSucceeded exactly like new ones.
        getUnverifiedReceiptList();
    }

    private void reportPurchase(Purchase purchase) {
        // The order id is passed as purchaseId, and the purchase's original JSON and signature are
        // passed as receipt and signature.
        OnePaymentChannelManager.getInstance().onPurchaseSucceeded(purchase.getSku(), purchase.getOrderId(),
                purchase.getOriginalJson(), purchase.getSignature());
    }
}
