// Stand-in for the SuperSonic mediation SDK, an ad service not served here: no network, nothing
// shown. A video is available once rewarded video is started with an app key, while not paused.
package com.supersonic.mediationsdk.sdk;

import android.app.Activity;

import com.supersonic.mediationsdk.model.Placement;

public class Supersonic {
    /** The reward of the stand-in's one placement. */
    public static final String DEFAULT_REWARD_NAME = "Virtual Item";

    private RewardedVideoListener mListener;
    private boolean mStarted;
    private boolean mPaused;

    public void setRewardedVideoListener(RewardedVideoListener listener) {
        mListener = listener;
    }

    public void initRewardedVideo(Activity activity, String appKey, String userId) {
        mStarted = appKey != null && !appKey.isEmpty();
    }

    public boolean isRewardedVideoAvailable() {
        return mStarted && !mPaused;
    }

    public void showRewardedVideo() {
        if (!isRewardedVideoAvailable()) {
            return;
        }
        mListener.onRewardedVideoAdOpened();
        mListener.onRewardedVideoAdRewarded(new Placement(DEFAULT_REWARD_NAME));
        mListener.onRewardedVideoAdClosed();
    }

    public void onPause(Activity activity) {
        mPaused = true;
    }

    public void onResume(Activity activity) {
        mPaused = false;
    }
}
