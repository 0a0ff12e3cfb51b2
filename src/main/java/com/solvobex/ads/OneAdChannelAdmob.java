/*
 * Wraps Google Mobile Ads behind the OneAdChannel interface: one interstitial that is reloaded
 * after every close, and an optional banner held in a caller-supplied view. Calls must come in
 * order. initAdInfo stores the ad unit ids and banner view, then init stores the activity and
 * listener and initializes the SDK, and only then can onCreate build and load the interstitial.
 * The first showBannerAds creates the banner, and later calls only toggle it between visible and
 * gone. Pause, resume and destroy reach the banner only once it exists.
 */
package com.solvobex.ads;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class OneAdChannelAdmob extends OneAdChannel {
    private String TAG = "OneAdChannelAdmob";

    private Activity mActivity;
    private InterstitialAd mInterstitialAd;
    private AdView mAdView;
    private String mBannerAdId;
    private View mBannerView;

    private String mInterstitialAdId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Uses mActivity and mInterstitialAdId, so init and initAdInfo must already have run;
        // isAdReady and showInterstitial dereference this object and so depend on onCreate having
        // run.
        mInterstitialAd = new InterstitialAd(mActivity);
        mInterstitialAd.setAdUnitId(mInterstitialAdId);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                mAdListener.onInterstitialAdFinished(getName());
                requestNewInterstitial();
            }
        });

        requestNewInterstitial();
    }

    private void requestNewInterstitial() {
        // The emulator is registered as a test device, so requests made from it receive test ads.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();

        mInterstitialAd.loadAd(adRequest);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onDestroy() {
        if(mAdView != null){
            mAdView.destroy();
        }
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onPause() {
        if(mAdView != null){
            mAdView.pause();
        }
    }

    @Override
    public void onResume() {
        if(mAdView != null){
            mAdView.resume();
        }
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
    public void init(Activity context, OneAdListener listener) {
        mActivity = context;
        mAdListener = listener;

        // Reads mBannerAdId, which is still null unless initAdInfo was called before init.
        MobileAds.initialize(mActivity, mBannerAdId);
    }

    public void initAdInfo(
            String bannerAdId,
            View bannerView,
            String interstitialAdId){
        mBannerAdId = bannerAdId;
        mBannerView = bannerView;
        mInterstitialAdId = interstitialAdId;
    }

    @Override
    public String getName() {
        return OneAdChannelNames.AD_CHANNEL_ADMOB;
    }

    @Override
    public boolean isAdReady() {
        Log.d(TAG, "isAdReady:" + mInterstitialAd.isLoaded());

        return mInterstitialAd.isLoaded();
    }

    @Override
    public void showInterstitial() {
        // isAdReady is evaluated twice, once for the log and once for the guard; when nothing is
        // loaded the call does nothing.
        Log.d(TAG, "showInterstitial:" + isAdReady());
        if(isAdReady()){
            mInterstitialAd.show();
        }
    }

    @Override
    public boolean isRewardVideoReady() {
        return false;
    }

    @Override
    public void showRewardVideoAd() {

    }

    @Override
    public void showBannerAds() {
        Log.d(TAG, "showBannerAds");
        if(mAdView != null){
            mAdView.setVisibility(View.VISIBLE);
        }else{
            // Runs on the first call only: the supplied view must be an AdView or the cast throws,
            // and its visibility is left as the layout set it, which is what isShowBannerAds then
            // reports.
            mAdView = (AdView)mBannerView;
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
            mAdView.loadAd(adRequest);
        }
    }

    @Override
    public void removeBannerAds() {
        Log.d(TAG, "removeBannerAds");
        if(mAdView != null){
            mAdView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isShowBannerAds() {
        boolean isShow = (mAdView != null && mAdView.getVisibility() == View.VISIBLE);
        Log.d(TAG, "isShowBannerAds:" + isShow);
        return isShow;
    }

    @Override
    public void showCrossPromotionAds() {

    }
}
