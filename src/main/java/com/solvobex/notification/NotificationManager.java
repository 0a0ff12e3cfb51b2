/*
 * Schedules and cancels a single local notification through AlarmManager. initManager must run
 * first to supply the activity and the small icon id. scheduleNotification packs the icon, text,
 * action label and badge number into a broadcast intent for NotificationReceiver and sets a wakeup
 * alarm timeFromNow seconds ahead. Every PendingIntent uses the same request code and target, so a
 * later schedule replaces the pending one, and unscheduleNotification can cancel it with an intent
 * that carries no extras. The lifecycle callbacks do nothing.
 */
package com.solvobex.notification;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solvobex.onesdk.IOneLifeCycle;

/**
 * Single manager for the game's one local notification. An alarm fires NotificationReceiver,
 * which posts it; everything the receiver needs travels in the alarm's intent, since the game may
 * be gone by then.
 */
public class NotificationManager implements IOneLifeCycle {
    /**
     * NotificationReceiver uses this same id to post the notification, unscheduleNotification uses
     * it to cancel it, and getAlarmIntent uses it as the PendingIntent request code.
     */
    static final int NOTIFICATION_ID = 1;
    /**
     * These are the extra keys that NotificationReceiver reads back, so both sides must use these
     * constants.
     */
    static final String EXTRA_ICON_ID = "icon_id";
    static final String EXTRA_ALERT_TEXT = "alert_text";
    static final String EXTRA_ALERT_ACTION = "alert_action";
    static final String EXTRA_BADGE_NUMBER = "badge_number";

    private static NotificationManager mInstance;

    private Activity mActivity;
    private int mIconId;

    private NotificationManager() {}

    public static NotificationManager getInstance() {
        if (mInstance == null) {
            mInstance = new NotificationManager();
        }
        return mInstance;
    }

    public void initManager(Activity activity, int iconId) {
        this.mActivity = activity;
        this.mIconId = iconId;
    }

    private AlarmManager getAlarmManager() {
        return (AlarmManager) mActivity.getSystemService(Context.ALARM_SERVICE);
    }

    /**
     * The same request code each time, so a new schedule replaces the pending one.
     */
    private PendingIntent getAlarmIntent(Intent intent) {
        return PendingIntent.getBroadcast(mActivity, NOTIFICATION_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public void scheduleNotification(int timeFromNow, String alertText, String alertAction, int badgeNumber) {
        Intent intent = new Intent(mActivity, NotificationReceiver.class)
                .putExtra(EXTRA_ICON_ID, mIconId)
                .putExtra(EXTRA_ALERT_TEXT, alertText)
                .putExtra(EXTRA_ALERT_ACTION, alertAction)
                .putExtra(EXTRA_BADGE_NUMBER, badgeNumber);
        // timeFromNow is in seconds and RTC_WAKEUP counts wall-clock time. The long literal keeps
        // the product from overflowing int: 30 days is 2592000 s, which is 2592000000 ms, above
        // the int limit.
        getAlarmManager().set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + timeFromNow * 1000L,
                getAlarmIntent(intent));
    }

    public void unscheduleNotification() {
        // Matching a PendingIntent ignores extras, so this bare intent finds the scheduled alarm;
        // the second step also removes a notification that has already been posted.
        getAlarmManager().cancel(getAlarmIntent(new Intent(mActivity, NotificationReceiver.class)));
        ((android.app.NotificationManager) mActivity.getSystemService(Context.NOTIFICATION_SERVICE))
                .cancel(NOTIFICATION_ID);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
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
        return false;
    }
}
