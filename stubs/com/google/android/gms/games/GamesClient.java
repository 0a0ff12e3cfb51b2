// Stand-in for Google Play games services, a sign-in service not served here: signing in
// succeeds at once, submitted scores and achievements are kept in memory, and its screens are
// intents that nothing answers.
package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class GamesClient {
    public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
    public static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";
    public static final String EXTRA_LEADERBOARD_ID = "com.google.android.gms.games.LEADERBOARD_ID";

    private final Map<String, Long> mBestScores = new HashMap<String, Long>();
    private final Map<String, Integer> mAchievementSteps = new HashMap<String, Integer>();
    private final Set<String> mUnlocked = new HashSet<String>();
    private boolean mSignedIn = false;

    public GamesClient(Context context) {
    }

    public void signIn() {
        mSignedIn = true;
    }

    public void signOut() {
        mSignedIn = false;
    }

    public boolean isSignedIn() {
        return mSignedIn;
    }

    public void submitScore(String leaderboardId, long score) {
        Long best = mBestScores.get(leaderboardId);
        // Only a higher score replaces the kept best, on every leaderboard; this stub does not
        // follow a leaderboard set so that lower scores rank better, as Google Play games services
        // allows.
        if (best == null || score > best) {
            mBestScores.put(leaderboardId, score);
        }
    }

    public void setAchievementSteps(String achievementId, int steps) {
        Integer current = mAchievementSteps.get(achievementId);
        if (current == null || steps > current) {
            mAchievementSteps.put(achievementId, steps);
        }
    }

    public void unlockAchievement(String achievementId) {
        mUnlocked.add(achievementId);
    }

    public Intent getLeaderboardIntent(String leaderboardId) {
        return new Intent(ACTION_SHOW_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
    }

    public Intent getAchievementsIntent() {
        return new Intent(ACTION_SHOW_ACHIEVEMENTS);
    }
}
