/*
 * Shows a dialog whose positive button opens the app's store page through a market: link;
 * initAppRater must have stored the activity first.
 */
package com.solvobex.rater;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.solvobex.dog.R;

/**
 * Asks the player to rate the app on its store page.
 */
public class OneAppRater {
    /**
     * Static, so every later dialog and store launch uses the last activity passed to
     * initAppRater.
     */
    private static Activity mActivity;

    public static void initAppRater(Activity activity) {
        mActivity = activity;
    }

    public static void launchAppRater() {
        // The later button has a null listener, so it only closes the dialog.
        new AlertDialog.Builder(mActivity)
                .setTitle(R.string.rate_title)
                .setMessage(R.string.rate_message)
                .setPositiveButton(R.string.rate_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The details page is picked by the running app's package name, so no
                        // store id is needed.
                        mActivity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + mActivity.getPackageName())));
                    }
                })
                .setNegativeButton(R.string.rate_later, null)
                .show();
    }
}
