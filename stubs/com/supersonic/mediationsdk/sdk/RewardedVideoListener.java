// Stand-in for the SuperSonic mediation SDK, an ad service not served here: the callbacks its channel uses.
package com.supersonic.mediationsdk.sdk;

import com.supersonic.mediationsdk.model.Placement;

public interface RewardedVideoListener {
    void onRewardedVideoAdOpened();

    void onRewardedVideoAdClosed();

    void onRewardedVideoAdRewarded(Placement placement);
}
