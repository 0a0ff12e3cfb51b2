// Stand-in for the SuperSonic mediation SDK, an ad service not served here: a rewarded placement.
package com.supersonic.mediationsdk.model;

public class Placement {
    private final String mRewardName;

    public Placement(String rewardName) {
        mRewardName = rewardName;
    }

    public String getRewardName() {
        return mRewardName;
    }
}
