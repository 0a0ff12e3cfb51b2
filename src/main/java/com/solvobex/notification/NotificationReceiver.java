/*
 * Builds the notification that the alarm scheduled, using the extras of the alarm's intent and the
 * app's label as its title, and posts it.
 */
package com.solvobex.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Posts the notification that NotificationManager scheduled. Tapping it, or its action, opens
 * the game.
 */
public class NotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Request code 0 with FLAG_UPDATE_CURRENT means every post reuses one PendingIntent for
        // the app's launch intent, used by both the tap and the action button.
        PendingIntent openGame = PendingIntent.getActivity(context, 0, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Missing extras fall back to 0 for the icon and the badge and to null for the texts.
        // Auto-cancel removes the notification once it is tapped, and posting under
        // NOTIFICATION_ID replaces any earlier one.
        Notification notification = new Notification.Builder(context)
                .setSmallIcon(intent.getIntExtra(NotificationManager.EXTRA_ICON_ID, 0))
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setContentText(intent.getStringExtra(NotificationManager.EXTRA_ALERT_TEXT))
                .addAction(0, intent.getStringExtra(NotificationManager.EXTRA_ALERT_ACTION), openGame)
                .setNumber(intent.getIntExtra(NotificationManager.EXTRA_BADGE_NUMBER, 0))
                .setContentIntent(openGame)
                .setAutoCancel(true)
                .build();

        ((android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .notify(NotificationManager.NOTIFICATION_ID, notification);
    }
}
