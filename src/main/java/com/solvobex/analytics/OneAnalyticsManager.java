/*
 * Fans out every activity lifecycle callback and every tracking event to a list of analytics
 * backends, in registration order. One lazily created instance holds the list. registerAnalystics
 * either adds a backend or replaces the entry of exactly the same class, so the list holds at most
 * one backend per class. For onActivityResult and onBackPressed, every backend is asked even after
 * one has handled the call, and the result is true if any of them returned true.
 */
package com.solvobex.analytics;

import android.content.Intent;
import android.os.Bundle;

import com.solvobex.onesdk.IOneLifeCycle;

import java.util.ArrayList;
import java.util.List;

/**
 * Single manager that passes activity lifecycle calls and every track call to each registered
 * backend in turn.
 */
public class OneAnalyticsManager implements IOneLifeCycle {
    /**
     * Created on the first getInstance call and never reset, so registrations last for the life of
     * the process.
     */
    private static OneAnalyticsManager mInstance;

    /**
     * Registration order is the order in which every callback and track call reaches the backends;
     * a replacement keeps the old entry's position.
     */
    private List<IOneAnalytics> mAnalyticses = new ArrayList<IOneAnalytics>();

    private OneAnalyticsManager() {}

    public static OneAnalyticsManager getInstance() {
        if (mInstance == null) {
            mInstance = new OneAnalyticsManager();
        }
        return mInstance;
    }

    /** A backend of a class already registered, as a recreated activity gives, replaces it. */
    public void registerAnalystics(IOneAnalytics analytics) {
        for (int i = 0; i < mAnalyticses.size(); i++) {
            // The classes must match exactly: a subclass of a registered backend's class is
            // appended as a new entry, not treated as a replacement.
            if (mAnalyticses.get(i).getClass() == analytics.getClass()) {
                mAnalyticses.set(i, analytics);
                return;
            }
        }
        mAnalyticses.add(analytics);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        for (IOneAnalytics analytics : mAnalyticses) {
            analytics.onCreate(savedInstanceState);
        }
    }

    @Override
    public void onDestroy() {
        for (IOneAnalytics analytics : mAnalyticses) {
            analytics.onDestroy();
        }
    }

    @Override
    public void onStart() {
        for (IOneAnalytics analytics : mAnalyticses) {
            analytics.onStart();
        }
    }

    @Override
    public void onStop() {
        for (IOneAnalytics analytics : mAnalyticses) {
            analytics.onStop();
        }
    }

    @Override
    public void onPause() {
        for (IOneAnalytics analytics : mAnalyticses) {
            analytics.onPause();
        }
    }

    @Override
    public void onResume() {
        for (IOneAnalytics analytics : mAnalyticses) {
            analytics.onResume();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        for (IOneAnalytics analytics : mAnalyticses) {
            analytics.onNewIntent(intent);
        }
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean isHandled = false;
        for (IOneAnalytics analytics : mAnalyticses) {
            // There is no early return, so each later backend still receives the result after an
            // earlier one has handled it.
            if (analytics.onActivityResult(requestCode, resultCode, data)) isHandled = true;
        }
        return isHandled;
    }

    @Override
    public boolean onBackPressed() {
        boolean isBackPressed = false;
        for (IOneAnalytics analytics : mAnalyticses) {
            // Same rule as onActivityResult: all backends are asked, and any true makes the result
            // true.
            if (analytics.onBackPressed()) isBackPressed = true;
        }
        return isBackPressed;
    }

    public void trackLogin() {
        for (IOneAnalytics analytics : mAnalyticses) {
            analytics.trackLogin();
        }
    }

    /**
     * The arguments go unchanged to each backend; the manager checks neither the amount nor the
     * receipt.
     */
    public void trackPurchase(int amountNum, String itemType, String itemId, String receipt) {
        for (IOneAnalytics analytics : mAnalyticses) {
            analytics.trackPurchase(amountNum, itemType, itemId, receipt);
        }
    }

    public void trackStartProgression(String name, int progress) {
        for (IOneAnalytics analytics : mAnalyticses) {
            analytics.trackStartProgression(name, progress);
        }
    }

    public void trackCompletedProgression(String name, int progress) {
        for (IOneAnalytics analytics : mAnalyticses) {
            analytics.trackCompletedProgression(name, progress);
        }
    }

    public void trackFailProgression(String name, int progress) {
        for (IOneAnalytics analytics : mAnalyticses) {
            analytics.trackFailProgression(name, progress);
        }
    }

    public void trackError(String errorMsg) {
        for (IOneAnalytics analytics : mAnalyticses) {
            analytics.trackError(errorMsg);
        }
    }
}
