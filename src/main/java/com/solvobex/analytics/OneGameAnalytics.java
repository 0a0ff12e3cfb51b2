/*
 * Adapts the analytics contract to the GameAnalytics SDK. initAppInfo only stores the activity and
 * key pair; onCreate then configures the build label and initializes the SDK with them, so
 * initAppInfo must run before onCreate. Tracking calls forward straight to static GameAnalytics
 * methods, and the other lifecycle hooks do nothing.
 */
package com.solvobex.analytics;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.gameanalytics.sdk.GAErrorSeverity;
import com.gameanalytics.sdk.GAProgressionStatus;
import com.gameanalytics.sdk.GameAnalytics;

public class OneGameAnalytics implements IOneAnalytics {

    private Activity mActivity = null;

    private String mAppId = null;
    private String mAppSecret = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // prepare analytics
        GameAnalytics.configureBuild("android 1.0.0");
        // Uses whatever initAppInfo stored; if it was never called, all three arguments are null.
        GameAnalytics.initializeWithGameKey(mActivity, mAppId, mAppSecret);
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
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
        // False leaves the back press to other handlers and to the activity.
        return false;
    }

    @Override
    public void initAppInfo(Activity activity, String appIdString, String appSecertString) {
        mActivity = activity;
        mAppId = appIdString;
        mAppSecret = appSecertString;
    }

    @Override
    public void trackLogin() {

    }

    @Override
    public void trackPurchase(int amountNum, String itemType, String itemId, String receipt) {
        // The amount and item fields come from the caller; the currency and the remaining three
        // arguments are fixed literals.
        GameAnalytics.addBusinessEventWithCurrency("USD",  amountNum, itemType, itemId, "cartType", receipt, "store", "signature");
    }

    @Override
    public void trackFailProgression(String name, int progress) {
        // The name and number are joined into one progression label, e.g. name "level" and
        // progress 3 give "level3"; the two lower progression tiers are left empty.
        GameAnalytics.addProgressionEventWithProgressionStatus(GAProgressionStatus.Fail, name + progress, "", "");
    }

    @Override
    public void trackCompletedProgression(String name, int progress) {
        GameAnalytics.addProgressionEventWithProgressionStatus(GAProgressionStatus.Complete, name + progress, "", "");
    }

    @Override
    public void trackStartProgression(String name, int progress) {
        GameAnalytics.addProgressionEventWithProgressionStatus(GAProgressionStatus.Start, name + progress, "", "");
    }

    @Override
    public void trackError(String errorMsg) {
        GameAnalytics.addErrorEventWithSeverity(GAErrorSeverity.Error, errorMsg);
    }
}
