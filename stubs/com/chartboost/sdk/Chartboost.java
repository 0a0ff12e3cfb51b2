// Stand-in for the Chartboost SDK, an ad service not served here: no network, nothing shown. An
// ad opens only in a started activity and stays open until a back press closes it.
package com.chartboost.sdk;

import android.app.Activity;

public class Chartboost {
    private static Activity sActivity;
    private static boolean sStarted;
    private static boolean sAdOpen;

    public static void startWithAppId(Activity activity, String appId, String appSignature) {
        sActivity = activity;
    }

    public static void onCreate(Activity activity) {
        sActivity = activity;
    }

    public static void cacheInterstitial(String location) {
    }

    public static void onStart(Activity activity) {
        sStarted = activity == sActivity;
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onStop(Activity activity) {
        sStarted = false;
        sAdOpen = false;
    }

    public static void onDestroy(Activity activity) {
        sActivity = null;
    }

    public static boolean onBackPressed() {
        boolean wasOpen = sAdOpen;
        sAdOpen = false;
        return wasOpen;
    }

    public static void showInterstitial(String location) {
        sAdOpen = sStarted;
    }

    public static void showRewardedVideo(String location) {
        sAdOpen = sStarted;
    }
}
