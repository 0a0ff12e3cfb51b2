/*
 * Contract for an analytics back end: activity lifecycle callbacks forwarded by the host,
 * credentials set through initAppInfo, and tracking calls for logins, purchases, progression steps
 * and errors.
 */
package com.solvobex.analytics;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public interface IOneAnalytics {
    //============ Life cycle ===========
    void onCreate(Bundle savedInstanceState);
    void onDestroy();
    void onStart();
    void onStop();
    void onPause();
    void onResume();

    void onNewIntent(Intent intent);

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * Returning true signals that the back press was handled; OneGameAnalytics returns false.
     */
    boolean onBackPressed();

    public void initAppInfo(Activity activity, String appIdString, String appSecertString);

    public void trackLogin();

    public void trackPurchase(int amountNum, String itemType, String itemId, String receipt);

    public void trackFailProgression(String name, int progress);

    public void trackCompletedProgression(String name, int progress);

    public void trackStartProgression(String name, int progress);

    public void trackError(String errorMsg);
}
