package com.solvobex.payment;

import android.app.Activity;

import com.solvobex.onesdk.IOneLifeCycle;

/**
 * One store. OnePaymentChannelManager calls init when the channel is registered, then hands it
 * the activity lifecycle; a channel reports its results to the manager.
 */
public interface IOnePaymentChannel extends IOneLifeCycle {
    void init(Activity activity);

    String getName();

    void setSelected(boolean isSelected);

    boolean isSelected();

    void purchase(String productId);

    void requestProducts(String skus);

    void consume(String purchaseId);

    void getUnverifiedReceiptList();

    void restoreTransactions();
}
