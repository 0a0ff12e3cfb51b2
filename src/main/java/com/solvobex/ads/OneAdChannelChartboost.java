/*
 * Adapts the Chartboost SDK to the OneAdChannel interface, forwarding each activity lifecycle call
 * to Chartboost with the activity stored by init. initWithAppInfo must run before init, which
 * starts the SDK with those credentials. onCreate then caches an interstitial for the "Default"
 * location, which showInterstitial later displays.
 */
package com.solvobex.ads;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.chartboost.sdk.Chartboost;

public class OneAdChannelChartboost extends OneAdChannel {
    private Activity mActivity;
    private String mAppId;
    private String mAppSignature;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Chartboost.onCreate(mActivity);

        Chartboost.cacheInterstitial("Default");
    }

    @Override
    public void onStart() {
        Chartboost.onStart(mActivity);
    }

    @Override
    public void onDestroy() {
        Chartboost.onDestroy(mActivity);
    }

    @Override
    public void onStop() {
        Chartboost.onStop(mActivity);
    }

    @Override
    public void onPause() {
        Chartboost.onPause(mActivity);
    }

    @Override
    public void onResume() {
        Chartboost.onResume(mActivity);
    }

    @Override
    public boolean onBackPressed() {
        // Returns Chartboost's answer so OneAdManager.onBackPressed can report the press as
        // handled when an ad consumed it.
        return Chartboost.onBackPressed();
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    @Override
    public void init(Activity context, OneAdListener listener) {
        mActivity = context;
        mAdListener = listener;

        Chartboost.startWithAppId(mActivity, mAppId, mAppSignature);
    }

    public void initWithAppInfo(String appId, String appSignature){
        mAppId = appId;
        mAppSignature = appSignature;
    }

    @Override
    public String getName() {
        return OneAdChannelNames.AD_CHANNEL_CHARTBOOST;
    }

    @Override
    public boolean isAdReady() {
        // Always true, with no check of the cache, so OneAdManager.showInterstitialAdByChannel
        // never skips this channel as unready.
        return true;
    }

    @Override
    public void showInterstitial() {
        Chartboost.showInterstitial("Default");
    }

    @Override
    public boolean isRewardVideoReady() {
        // Reports no reward video ready, so OneAdManager.isRewardVideoReady answers false for this
        // channel.
        return false;
    }

    @Override
    public void showRewardVideoAd() {
        Chartboost.showRewardedVideo("Default");
    }

    @Override
    public void showBannerAds() {

    }

    @Override
    public void removeBannerAds() {

    }

    @Override
    public boolean isShowBannerAds() {
        return false;
    }

    @Override
    public void showCrossPromotionAds() {

    }
}
