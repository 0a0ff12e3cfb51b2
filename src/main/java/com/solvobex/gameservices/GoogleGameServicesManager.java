/*
 * Wraps a GamesClient for leaderboards and achievements and keeps a local best value for each in
 * the app's private preferences. initContext must be called first, because it stores the activity
 * and creates the client that every other method uses. Each report first updates the local copy
 * when the new value is higher, then goes to the service only while signed in. The show methods
 * open the service's screen when signed in and start sign-in otherwise. onStart signs in and
 * onStop signs out, so the signed-in state follows whether the activity is started.
 */
package com.solvobex.gameservices;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.google.android.gms.games.GamesClient;
import com.solvobex.onesdk.IOneLifeCycle;

/**
 * Single manager for Google Play games services. The best score of each leaderboard and the
 * highest progress of each achievement are also kept on the device, so they can be read while
 * signed out. Keys are the games services' own ids.
 */
public class GoogleGameServicesManager implements IOneLifeCycle {
    private static final String PREFERENCES_NAME = "google_game_services";
    private static final String SCORE_PREFIX = "score_";
    private static final String ACHIEVEMENT_PREFIX = "achievement_";
    /**
     * Both request codes are passed to startActivityForResult, and onActivityResult here returns
     * false for every code.
     */
    private static final int REQUEST_LEADERBOARD = 9004;
    private static final int REQUEST_ACHIEVEMENTS = 9003;

    private static GoogleGameServicesManager mInstance;

    private Activity mActivity;
    private GamesClient mGamesClient;

    private GoogleGameServicesManager() {}

    public static GoogleGameServicesManager getInstance() {
        if (mInstance == null) {
            mInstance = new GoogleGameServicesManager();
        }
        return mInstance;
    }

    public void initContext(Activity activity) {
        this.mActivity = activity;
        this.mGamesClient = new GamesClient(activity);
    }

    private SharedPreferences getPreferences() {
        return mActivity.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public boolean isGooglePlayServiceAvailable() {
        try {
            // This only checks that the Google Play services package is installed; its version is
            // not checked.
            mActivity.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void reportScore(String leaderBoardKey, int score) {
        SharedPreferences preferences = getPreferences();
        String key = SCORE_PREFIX + leaderBoardKey;
        // contains is tested first so that a first score of 0, or a negative one, is still stored.
        // After that a score replaces the stored one only when it is strictly higher: with 120
        // stored, a report of 90 keeps 120.
        if (!preferences.contains(key) || score > preferences.getInt(key, 0)) {
            preferences.edit().putInt(key, score).apply();
        }
        if (mGamesClient.isSignedIn()) {
            // Every report is submitted while signed in, even one below the local best; reports
            // made while signed out are kept only locally.
            mGamesClient.submitScore(leaderBoardKey, score);
        }
    }

    public int highScoreForLeaderboard(String leaderBoardKey) {
        return getPreferences().getInt(SCORE_PREFIX + leaderBoardKey, 0);
    }

    public void reportAchievement(String archievementKey, double percent) {
        SharedPreferences preferences = getPreferences();
        String key = ACHIEVEMENT_PREFIX + archievementKey;
        // Unlike scores, there is no contains test: a missing key reads as 0, so a first report of
        // 0 is not stored, and 42.5 over a stored 40 replaces it.
        if (percent > preferences.getFloat(key, 0)) {
            preferences.edit().putFloat(key, (float) percent).apply();
        }
        if (mGamesClient.isSignedIn()) {
            // 100 or more unlocks the achievement. A lower percent is truncated to an int and set
            // as the step count, so 42.7 becomes 42 steps.
            if (percent >= 100) {
                mGamesClient.unlockAchievement(archievementKey);
            } else {
                mGamesClient.setAchievementSteps(archievementKey, (int) percent);
            }
        }
    }

    public int progressForAchievement(String archievementKey) {
        // The cast truncates the stored float, so a stored 99.9 reads back as 99.
        return (int) getPreferences().getFloat(ACHIEVEMENT_PREFIX + archievementKey, 0);
    }

    public void showLeaderboard(String leaderboardKey) {
        if (mGamesClient.isSignedIn()) {
            mActivity.startActivityForResult(mGamesClient.getLeaderboardIntent(leaderboardKey), REQUEST_LEADERBOARD);
        } else {
            mGamesClient.signIn();
        }
    }

    public void showAchievements() {
        if (mGamesClient.isSignedIn()) {
            mActivity.startActivityForResult(mGamesClient.getAchievementsIntent(), REQUEST_ACHIEVEMENTS);
        } else {
            mGamesClient.signIn();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onStart() {
        mGamesClient.signIn();
    }

    @Override
    public void onStop() {
        // Because it signs out on every stop, reports made while the activity is stopped reach
        // only the local store.
        mGamesClient.signOut();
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
