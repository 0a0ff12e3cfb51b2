// Replacement for the GameAnalytics SDK, not served here. The real SDK sends events to its
// server, which can't be had here; this one writes each event, with all its fields, to the log
// under the tag GameAnalytics, once initializeWithGameKey has been given a game key.
package com.gameanalytics.sdk;

import android.app.Activity;
import android.util.Log;

public class GameAnalytics {
    private static final String TAG = "GameAnalytics";

    private static String sBuild;
    private static String sGameKey;

    public static void configureBuild(String build) {
        sBuild = build;
    }

    public static void initializeWithGameKey(Activity activity, String gameKey, String secretKey) {
        sGameKey = gameKey;
        Log.i(TAG, "init build:" + sBuild + " gameKey:" + gameKey + " secretKey:" + secretKey);
    }

    public static void addBusinessEventWithCurrency(String currency, int amount, String itemType, String itemId,
                                                    String cartType, String receipt, String store, String signature) {
        send("business currency:" + currency + " amount:" + amount + " itemType:" + itemType + " itemId:" + itemId
                + " cartType:" + cartType + " receipt:" + receipt + " store:" + store + " signature:" + signature);
    }

    public static void addProgressionEventWithProgressionStatus(GAProgressionStatus status, String progression01,
                                                                String progression02, String progression03) {
        send("progression status:" + status + " progression01:" + progression01 + " progression02:" + progression02
                + " progression03:" + progression03);
    }

    public static void addErrorEventWithSeverity(GAErrorSeverity severity, String message) {
        send("error severity:" + severity + " message:" + message);
    }

    private static void send(String event) {
        if (sGameKey == null) {
            Log.w(TAG, "not initialized, event dropped: " + event);
        } else {
            Log.i(TAG, "event gameKey:" + sGameKey + " build:" + sBuild + " " + event);
        }
    }
}
