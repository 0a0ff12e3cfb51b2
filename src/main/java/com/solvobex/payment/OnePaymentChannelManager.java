/*
 * Routes the game's payment requests to one selected channel and routes the channels' results back
 * to native code. initChannelManager must run before registerNewPaymentChannel, because
 * registration calls the channel's init with the stored activity. Channels are kept by name.
 * setSelectPaymentChannel marks the matching channel selected and all others not. Each request
 * goes to the first selected channel found, or is dropped with an error log when there is none.
 * Results are posted through OneSDK.AsyncRunOnGLThread, so the native callbacks run on the game's
 * GL thread and not on the caller's thread.
 */
package com.solvobex.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.solvobex.onesdk.IOneLifeCycle;
import com.solvobex.onesdk.OneSDK;

import java.util.HashMap;
import java.util.Map;

/**
 * Single manager that keeps the payment channels by name, sends each request to the selected one
 * and forwards the channels' results to native code on the GL thread.
 */
public class OnePaymentChannelManager implements IOneLifeCycle {
    private static String TAG = "OnePaymentChannelManager";

    private static OnePaymentChannelManager mInstance;

    private Activity mActivity;

    /**
     * A HashMap keyed by getName: a channel registered under an existing name replaces the earlier
     * one, and lifecycle calls and the selection search follow no fixed order.
     */
    private Map<String, IOnePaymentChannel> mChannels = new HashMap<String, IOnePaymentChannel>();

    private OnePaymentChannelManager() {}

    public static OnePaymentChannelManager getInstance() {
        if (mInstance == null) {
            mInstance = new OnePaymentChannelManager();
        }
        return mInstance;
    }

    public void initChannelManager(Activity activity) {
        this.mActivity = activity;
    }

    public void registerNewPaymentChannel(IOnePaymentChannel channel) {
        // The channel goes into the map before init, and init receives whatever activity
        // initChannelManager stored, which is null if it was never called.
        this.mChannels.put(channel.getName(), channel);
        channel.init(mActivity);
    }

    public void setSelectPaymentChannel(String channelName) {
        for (IOnePaymentChannel channel : mChannels.values()) {
            // Every channel is set, so a name that matches none leaves all channels unselected,
            // and later requests are then dropped.
            channel.setSelected(channel.getName().equals(channelName));
        }
    }

    private IOnePaymentChannel getSelectedChannel() {
        // Iteration follows HashMap order, so if more than one channel reports itself selected,
        // which one is returned is not fixed.
        for (IOnePaymentChannel channel : mChannels.values()) {
            if (channel.isSelected()) {
                return channel;
            }
        }
        // Each caller treats null as no channel and returns without a callback, so native code
        // gets no result for that request.
        Log.e(TAG, "No payment channel is selected!");
        return null;
    }

    public void purchase(String productId) {
        IOnePaymentChannel channel = getSelectedChannel();
        if (channel != null) {
            channel.purchase(productId);
        }
    }

    public void requestProducts(String skus) {
        IOnePaymentChannel channel = getSelectedChannel();
        if (channel != null) {
            channel.requestProducts(skus);
        }
    }

    public void consume(String purchaseId) {
        IOnePaymentChannel channel = getSelectedChannel();
        if (channel != null) {
            channel.consume(purchaseId);
        }
    }

    public void getUnverifiedReceiptList() {
        IOnePaymentChannel channel = getSelectedChannel();
        if (channel != null) {
            channel.getUnverifiedReceiptList();
        }
    }

    public void restoreTransactions() {
        IOnePaymentChannel channel = getSelectedChannel();
        if (channel != null) {
            channel.restoreTransactions();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        for (IOnePaymentChannel channel : mChannels.values()) {
            channel.onCreate(savedInstanceState);
        }
    }

    @Override
    public void onDestroy() {
        for (IOnePaymentChannel channel : mChannels.values()) {
            channel.onDestroy();
        }
    }

    @Override
    public void onStart() {
        for (IOnePaymentChannel channel : mChannels.values()) {
            channel.onStart();
        }
    }

    @Override
    public void onStop() {
        for (IOnePaymentChannel channel : mChannels.values()) {
            channel.onStop();
        }
    }

    @Override
    public void onPause() {
        for (IOnePaymentChannel channel : mChannels.values()) {
            channel.onPause();
        }
    }

    @Override
    public void onResume() {
        for (IOnePaymentChannel channel : mChannels.values()) {
            channel.onResume();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        for (IOnePaymentChannel channel : mChannels.values()) {
            channel.onNewIntent(intent);
        }
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean isHandled = false;
        for (IOnePaymentChannel channel : mChannels.values()) {
            // Every channel is asked, and the result is true if any of them handled the call.
            if (channel.onActivityResult(requestCode, resultCode, data)) isHandled = true;
        }
        return isHandled;
    }

    @Override
    public boolean onBackPressed() {
        boolean isBackPressed = false;
        for (IOnePaymentChannel channel : mChannels.values()) {
            if (channel.onBackPressed()) isBackPressed = true;
        }
        return isBackPressed;
    }

    /**
     * Implemented in native code; the names and signatures must match the native side.
     */
    protected static native void NativeOnProductsInfo(String productsInfo);

    public void onProductsInfo(final String productsInfo) {
        // A channel may report from any thread. The runnable defers the native call to the GL
        // thread, and the parameters are final so that it can capture them.
        OneSDK.AsyncRunOnGLThread(new Runnable() {
            public void run() {
                OnePaymentChannelManager.NativeOnProductsInfo(productsInfo);
            }
        });
    }

    protected static native void NativeOnPurchaseSucceeded(String productId, String purchaseId, String receipt, String signature);

    /**
     * receipt and signature reach native code unchanged; the Google Play channel fills them with
     * the purchase's original JSON and its signature.
     */
    public void onPurchaseSucceeded(final String productId, final String purchaseId, final String receipt, final String signature) {
        OneSDK.AsyncRunOnGLThread(new Runnable() {
            public void run() {
                OnePaymentChannelManager.NativeOnPurchaseSucceeded(productId, purchaseId, receipt, signature);
            }
        });
    }

    protected static native void NativeOnPurchaseFailed(String productId, String reason);

    /**
     * The Google Play channel calls this when billing throws, with the exception's message as the
     * reason.
     */
    public void onPurchaseFailed(final String productId, final String reason) {
        OneSDK.AsyncRunOnGLThread(new Runnable() {
            public void run() {
                OnePaymentChannelManager.NativeOnPurchaseFailed(productId, reason);
            }
        });
    }

    protected static native void NativeOnConsumeFinished(String purchaseId, boolean isSuccess);

    /**
     * isSuccess is whatever the selected channel's store returned for the consume.
     */
    public void onConsumeFinished(final String purchaseId, final boolean isSuccess) {
        OneSDK.AsyncRunOnGLThread(new Runnable() {
            public void run() {
                OnePaymentChannelManager.NativeOnConsumeFinished(purchaseId, isSuccess);
            }
        });
    }
}
