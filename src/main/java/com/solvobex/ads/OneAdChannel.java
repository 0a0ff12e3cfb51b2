package com.solvobex.ads;

import android.app.Activity;

import com.solvobex.onesdk.IOneLifeCycle;

/**
 * One ad network. OneAdManager calls init when the channel is registered, then hands it the
 * activity lifecycle.
 */
public abstract class OneAdChannel implements IOneLifeCycle {
    protected OneAdListener mAdListener;

    public abstract void init(Activity context, OneAdListener listener);

    public abstract String getName();

    public abstract boolean isAdReady();

    public abstract void showInterstitial();

    public abstract boolean isRewardVideoReady();

    public abstract void showRewardVideoAd();

    public abstract void showBannerAds();

    public abstract void removeBannerAds();

    public abstract boolean isShowBannerAds();

    public abstract void showCrossPromotionAds();
}
