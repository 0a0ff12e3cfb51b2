package com.solvobex.ads;

/**
 * What a channel reports through its mAdListener.
 */
public interface OneAdListener {
    void onInterstitialAdFinished(String channelName);

    void onVideoAdBegin();

    void onVideoAdEnd();

    void onVideoAdFinished(String channelName, String rewardKey, boolean isSkipped);
}
