// Stand-in for AdMob (Google Mobile Ads), an ad service not served here: the callback its channel uses.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
