/*
 * Connects the Supersonic mediation SDK's rewarded video to the OneAdChannel contract. initAdInfo
 * stores the app key, and init then keeps the activity and listener, makes this object the
 * Supersonic rewarded-video listener and starts rewarded video for this device. Pause and resume
 * go on to Supersonic. The open, close and reward callbacks become onVideoAdBegin, onVideoAdEnd
 * and onVideoAdFinished on the listener. Interstitial, banner and cross-promotion calls do
 * nothing.
 */
package com.solvobex.ads;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.solvobex.onesdk.OneSDK;
import com.supersonic.mediationsdk.model.Placement;
import com.supersonic.mediationsdk.sdk.RewardedVideoListener;
import com.supersonic.mediationsdk.sdk.Supersonic;
import com.supersonic.mediationsdk.sdk.SupersonicFactory;

/**
 * SuperSonic channel, used for rewarded video only.
 */
public class OneAdChannelSuperSonic extends OneAdChannel implements RewardedVideoListener {
    /**
     * The activity from init, which Supersonic needs for its initialisation and for pause and
     * resume.
     */
    private Activity mActivity;
    private Supersonic mSupersonic;
    /**
     * Set by initAdInfo and read only by init, so it stays null until initAdInfo runs.
     */
    private String mAppKey;

    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onPause() {
        // mSupersonic is assigned only in init, so init must have run before the first pause or
        // resume.
        mSupersonic.onPause(mActivity);
    }

    @Override
    public void onResume() {
        mSupersonic.onResume(mActivity);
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

        // Reads the app key, so initAdInfo must run before registration.
        mSupersonic = SupersonicFactory.getInstance();
        mSupersonic.setRewardedVideoListener(this);
        // The Android id from OneSDK is passed as the Supersonic user id.
        mSupersonic.initRewardedVideo(mActivity, mAppKey, OneSDK.GetAndroidId());
    }

    public void initAdInfo(String appKey) {
        mAppKey = appKey;
    }

    @Override
    public String getName() {
        return OneAdChannelNames.AD_CHANNEL_SUPERSONIC;
    }

    @Override
    public boolean isAdReady() {
        // This channel serves no interstitials, so it never reports one ready.
        return false;
    }

    @Override
    public void showInterstitial() {

    }

    @Override
    public boolean isRewardVideoReady() {
        // Availability comes straight from Supersonic; check it before calling showRewardVideoAd.
        return mSupersonic.isRewardedVideoAvailable();
    }

    @Override
    public void showRewardVideoAd() {
        mSupersonic.showRewardedVideo();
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

    @Override
    public void onRewardedVideoAdOpened() {
        mAdListener.onVideoAdBegin();
    }

    @Override
    public void onRewardedVideoAdClosed() {
        mAdListener.onVideoAdEnd();
    }

    @Override
    public void onRewardedVideoAdRewarded(Placement placement) {
        // The placement's reward name becomes the reward key, and isSkipped is always false
        // because this callback only comes for a rewarded view.
        mAdListener.onVideoAdFinished(getName(), placement.getRewardName(), false);
    }
}
