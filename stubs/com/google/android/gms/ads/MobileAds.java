// Stand-in for AdMob (Google Mobile Ads), an ad service not served here: no network.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationCode) {
    }
}
