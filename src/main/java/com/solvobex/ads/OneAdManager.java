/*
 * Keeps one shared registry of ad channels keyed by name and is the single point that the host
 * activity and game code talk to. initContext must be called before registerChannel, because
 * registration immediately calls the channel's init with the stored activity and this manager as
 * its listener. Activity lifecycle calls are forwarded to every registered channel. Show and query
 * calls look up one channel by name and log when it is missing. Callbacks that channels send back
 * are re-posted through OneSDK to the GL thread, where the native methods deliver them to native
 * code.
 */
package com.solvobex.ads;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.solvobex.onesdk.IOneLifeCycle;
import com.solvobex.onesdk.OneSDK;

import java.util.HashMap;
import java.util.Map;

public class OneAdManager implements IOneLifeCycle, OneAdListener {
    private static String TAG = "OneAdManager";

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static OneAdManager mInstance;

    private Activity mActivity;

    /**
     * A HashMap, so iteration order in the lifecycle loops and in trySelectAdChannel is
     * unspecified rather than registration order.
     */
    private Map<String, OneAdChannel> mAdChannels = new HashMap<String, OneAdChannel>();

    private OneAdManager() {}

    public static OneAdManager getInstance() {
        if (mInstance == null) {
            mInstance = new OneAdManager();
        }
        return mInstance;
    }

    public void initContext(Activity activity) {
        this.mActivity = activity;
    }

    public void registerChannel(String channelName, OneAdChannel channel) {
        // Registering a name again replaces the earlier channel, which then receives no further
        // lifecycle calls, while init still runs on the new one.
        this.mAdChannels.put(channelName, channel);
        channel.init(mActivity, this);
    }

    public OneAdChannel getChannel(String channelName) {
        return this.mAdChannels.get(channelName);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        for (OneAdChannel channel : mAdChannels.values()) {
            channel.onCreate(savedInstanceState);
        }
    }

    @Override
    public void onDestroy() {
        for (OneAdChannel channel : mAdChannels.values()) {
            channel.onDestroy();
        }
    }

    @Override
    public void onStart() {
        for (OneAdChannel channel : mAdChannels.values()) {
            channel.onStart();
        }
    }

    @Override
    public void onStop() {
        for (OneAdChannel channel : mAdChannels.values()) {
            channel.onStop();
        }
    }

    @Override
    public void onPause() {
        for (OneAdChannel channel : mAdChannels.values()) {
            channel.onPause();
        }
    }

    @Override
    public void onResume() {
        for (OneAdChannel channel : mAdChannels.values()) {
            channel.onResume();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        for (OneAdChannel channel : mAdChannels.values()) {
            channel.onNewIntent(intent);
        }
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Channel results are discarded; callers always receive true whether or not any channel
        // handled the result.
        for (OneAdChannel channel : mAdChannels.values()) {
            channel.onActivityResult(requestCode, resultCode, data);
        }

        return true;
    }

    @Override
    public boolean onBackPressed() {
        boolean is_back_be_pressed = false;
        // Every channel is asked, with no early exit, so each one sees the event; the result is
        // true if at least one returned true.
        for (OneAdChannel channel : mAdChannels.values()) {
            if(channel.onBackPressed()){
                is_back_be_pressed = true;
            }
        }

        return is_back_be_pressed;
    }

    public void showInterstitialAdByChannel(String strChannel) {
        OneAdChannel channel = this.getChannel(strChannel);
        // Readiness is checked before showing; an unknown name and a channel with nothing loaded
        // both end in the same log message, and no ad is shown.
        if (channel != null && channel.isAdReady()) {
            channel.showInterstitial();
        } else {
            Log.d(TAG, "Channel " + strChannel + " is not exist or has no ad ready. One more time for other channels.");
        }
    }

    public void showBannerAdByChannel(String channel) {
        OneAdChannel ad_channel = this.getChannel(channel);
        if(ad_channel == null){
            Log.d(TAG, "Channel " + channel + " does not exist.");
        }else{
            Log.d(TAG, "the banner ad by channel " + channel + "will be shown.");
            ad_channel.showBannerAds();
        }
    }

    public void removeBannerAdByChannel(String channel){
        OneAdChannel ad_channel = this.getChannel(channel);
        if(ad_channel == null){
            Log.d(TAG, "Channel " + channel + " does not exist.");
        }else{
            Log.d(TAG, "the banner ad by channel " + channel + " will be hidden.");
            ad_channel.removeBannerAds();
        }
    }

    public boolean isShowBannerAds(String channel){
        OneAdChannel ad_channel = this.getChannel(channel);

        // Defaults to false so an unknown channel name reads as no banner showing.
        boolean is_show = false;
        if(ad_channel == null){
            Log.d(TAG, "Channel " + channel + " does not exist.");
        }else{
            is_show = ad_channel.isShowBannerAds();
        }

        return is_show;
    }

    public void showCrossPromoteADByChannel(String strChannel) {
        OneAdChannel channel = this.getChannel(strChannel);
        if (channel == null) {
            Log.e(TAG, "Channel " + strChannel + " does not exist!");
        } else {
            channel.showCrossPromotionAds();
        }
    }

    public boolean isRewardVideoReady(String strChannel){
        OneAdChannel channel = this.getChannel(strChannel);
        boolean isReady = false;
        if (channel == null) {
            Log.e(TAG, "Channel " + strChannel + " does not exist!");
        } else {
            isReady = channel.isRewardVideoReady();
        }

        return isReady;
    }

    public void showRewardVideoAd(String strChannel){
        OneAdChannel channel = this.getChannel(strChannel);
        if (channel == null) {
            Log.e(TAG, "Channel " + strChannel + " does not exist!");
        } else {
            channel.showRewardVideoAd();
        }
    }

    /**
     * Returns the first channel in map order whose isAdReady is true, or null when none is ready
     * or the map is empty; a registered Chartboost channel always counts as ready.
     */
    public OneAdChannel trySelectAdChannel() {
        OneAdChannel channel = null;
        for (OneAdChannel ad_channel : mAdChannels.values()) {
            if (ad_channel != null && ad_channel.isAdReady()) {
                channel = ad_channel;
                break;
            }
        }

        return channel;
    }

    /**
     * Implemented in native code and reached only through the Runnables posted by the listener
     * methods below.
     */
    protected static native void NativeOnInterstitialAdFinished(String channelName);

    @Override
    public void onInterstitialAdFinished(final String channelName) {
        // Posts the native call to the GL thread instead of making it on the calling thread;
        // channelName is final so the anonymous Runnable can capture it.
        OneSDK.AsyncRunOnGLThread(new Runnable() {
            public void run() {
                OneAdManager.NativeOnInterstitialAdFinished(channelName);
            }
        });
    }

    protected static native void NativeOnVideoAdBegin();

    @Override
    public void onVideoAdBegin() {
        OneSDK.AsyncRunOnGLThread(new Runnable() {
            public void run() {
                OneAdManager.NativeOnVideoAdBegin();
            }
        });
    }

    protected static native void NativeOnVideoAdEnd();

    @Override
    public void onVideoAdEnd() {
        OneSDK.AsyncRunOnGLThread(new Runnable() {
            public void run() {
                OneAdManager.NativeOnVideoAdEnd();
            }
        });
    }

    protected static native void NativeOnVideoAdFinished(String channelName, String rewardKey, boolean isSkipped);

    @Override
    public void onVideoAdFinished(final String channelName, final String rewardKey, final boolean isSkipped) {
        // Same hand-off as onInterstitialAdFinished, passing the reward key and the skipped flag
        // to native code unchanged.
        OneSDK.AsyncRunOnGLThread(new Runnable() {
            public void run() {
                OneAdManager.NativeOnVideoAdFinished(channelName, rewardKey, isSkipped);
            }
        });
    }
}
