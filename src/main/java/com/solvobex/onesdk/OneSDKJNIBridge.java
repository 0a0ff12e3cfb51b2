/*
 * Static entry points that forward calls to the SDK managers, using only Strings and primitives
 * and returning booleans as 1 or 0. Commands for purchases, analytics, ads, rating, notifications,
 * leaderboards, sharing and audio capture are wrapped in runnables and handed to OneSDK.AsyncRun,
 * so they return at once, run later on the listener's thread and are dropped with an error log if
 * OneSDK was never initialized. Queries and a few reports, such as the device getters, readiness
 * checks, score and achievement reports and the audio level, run synchronously on the calling
 * thread.
 */
package com.solvobex.onesdk;

import android.os.Build;
import android.util.Log;

import com.solvobex.ads.OneAdChannel;
import com.solvobex.ads.OneAdChannelNames;
import com.solvobex.ads.OneAdManager;
import com.solvobex.analytics.OneAnalyticsManager;
import com.solvobex.capture.CaptureManager;
import com.solvobex.gameservices.GoogleGameServicesManager;
import com.solvobex.notification.NotificationManager;
import com.solvobex.payment.OnePaymentChannelManager;
import com.solvobex.rater.OneAppRater;
import com.solvobex.share.ShareManager;

import java.util.Locale;

public class OneSDKJNIBridge {
    /**
     * Shares the tag used by OneSDK, so both classes log under one name.
     */
    private static String TAG = "OneSDK";

    public static String getAndroidId()
    {
        // Empty string until OneSDK.initialize has stored a context.
        return OneSDK.GetAndroidId();
    }

    // IAP
    public static void purchase(final String productId)
    {
        // productId is a final parameter so the runnable can still read it after this method has
        // returned.
        OneSDK.AsyncRun(new Runnable() {
            @Override
            public void run() {
                OnePaymentChannelManager.getInstance().purchase(productId);
            }
        });
    }

    /**
     * The whole skus string is passed through as one argument.
     */
    public static void getProductsInfo(final String skus) {
        OneSDK.AsyncRun(new Runnable() {
            @Override
            public void run() {
                OnePaymentChannelManager.getInstance().requestProducts(skus);
            }
        });
    }

    public static void consume (final String purchaseId)
    {
        OneSDK.AsyncRun(new Runnable() {
            @Override
            public void run() {
                // Deferred like purchase, so a consume issued right after a purchase is queued
                // behind it on the same thread.
                OnePaymentChannelManager.getInstance().consume(purchaseId);
            }
        });
    }

    /**
     * Void and deferred, so the list is not returned from this call.
     */
    public static void getUnverifiedReceiptList()
    {
        OneSDK.AsyncRun(new Runnable() {
            @Override
            public void run() {
                OnePaymentChannelManager.getInstance().getUnverifiedReceiptList();
            }
        });
    }

    public static void restoreTransactions()
    {
        OneSDK.AsyncRun(new Runnable() {
            @Override
            public void run() {
                OnePaymentChannelManager.getInstance().restoreTransactions();
            }
        });
    }

    // Analytics
    public static void trackLogin()
    {
        // The log line is written at once on the calling thread, before the queued tracking call
        // runs.
        Log.d(TAG, "trackLogin");
        OneSDK.AsyncRun(new Runnable() {
            @Override
            public void run() {
                OneAnalyticsManager.getInstance().trackLogin();
            }
        });
    }

    public static void trackPurchase(final int amountNum, final String itemType, final String itemId, final String receipt)
    {
        // The log line includes every argument, the receipt too.
        Log.d(TAG, "trackPurchase:" + amountNum + ", itemType:" + itemType + ", itemId:" + itemId + ",receipt:" + receipt);
        OneSDK.AsyncRun(new Runnable() {
            @Override
            public void run() {
                OneAnalyticsManager.getInstance().trackPurchase(amountNum, itemType, itemId, receipt);
            }
        });
    }

    public static void trackStartProgression(final String name, final int progress)
    {
        Log.d(TAG, "trackStartProgression:" + name + ", progress:" + progress);
        OneSDK.AsyncRun(new Runnable() {
            @Override
            public void run() {
                // The manager receives name and progress separately; an analytics back end such as
                // OneGameAnalytics joins them into one label.
                OneAnalyticsManager.getInstance().trackStartProgression(name, progress);
            }
        });
    }

    public static void trackCompletedProgression(final String name, final int progress) {
        Log.d(TAG, "trackCompletedProgression:" + name + ", progress:" + progress);
        OneSDK.AsyncRun(new Runnable() {
            @Override
            public void run() {
                OneAnalyticsManager.getInstance().trackCompletedProgression(name, progress);
            }
        });
    }

    public static void trackFailProgression(final String name, final int progress) {
        Log.d(TAG, "trackFailProgression:" + name + ", progress:" + progress);
        OneSDK.AsyncRun(new Runnable() {
            @Override
            public void run() {
                OneAnalyticsManager.getInstance().trackFailProgression(name, progress);
            }
        });
    }

    public static void trackError(final String errorMsg) {
        Log.d(TAG, "trackError:" + errorMsg);
        OneSDK.AsyncRun(new Runnable() {
            @Override
            public void run() {
                OneAnalyticsManager.getInstance().trackError(errorMsg);
            }
        });
    }

    // Device
    public static String getDeviceModel()
    {
        // Build fields are read directly, so the device getters work before OneSDK is initialized.
        return Build.MODEL;
    }

    public static String getManufacturer()
    {
        return Build.MANUFACTURER;
    }

    public static String getOSType()
    {
        // A constant, independent of the device.
        return "Android";
    }

    public static String getOSVersion()
    {
        return Build.VERSION.RELEASE;
    }

    public static String getLanguage()
    {
        // Gives the language's display name in the default locale, e.g. "English" for an en_US
        // default, not the code "en".
        return Locale.getDefault().getDisplayLanguage();
    }

    // Service/Ads
    public static void showInterstitalAd()
    {
        Log.d(TAG, "showInterstitalAd");
        OneSDK.AsyncRun(new Runnable() {
            @Override
            public void run() {
                // The ad manager picks the channel; when it returns null no interstitial is shown
                // and nothing is reported back.
                OneAdChannel channel = OneAdManager.getInstance().trySelectAdChannel();
                if (channel != null)
                {
                    channel.showInterstitial();
                }
            }
        });
    }

    public static void showBannerAd()
    {
        Log.d(TAG, "showBannerAd");
        OneSDK.AsyncRun(new Runnable() {
            @Override
            public void run() {
                // Banner calls always target the AdMob channel, whatever other channels are
                // registered.
                OneAdManager.getInstance().showBannerAdByChannel(OneAdChannelNames.AD_CHANNEL_ADMOB);
            }
        });
    }

    public static void removeBannerAd()
    {
        Log.d(TAG, "removeBannerAd");
        OneSDK.AsyncRun(new Runnable() {
            @Override
            public void run() {
                // Removal targets the same AdMob channel the banner is shown on.
                OneAdManager.getInstance().removeBannerAdByChannel(OneAdChannelNames.AD_CHANNEL_ADMOB);
            }
        });
    }

    public static int isShowBannerAd()
    {
        Log.d(TAG, "isShowBannerAd");
        // Unlike the show and remove calls, this query is synchronous and answers on the calling
        // thread, 1 for showing, 0 otherwise.
        return OneAdManager.getInstance().isShowBannerAds(OneAdChannelNames.AD_CHANNEL_ADMOB) ? 1 : 0;
    }

    public static void showCrossPromoteAd()
    {
        Log.d(TAG, "showCrossPromoteAd");
        OneSDK.AsyncRun(new Runnable() {
            @Override
            public void run() {
                // Cross-promotion is also requested from the AdMob channel.
                OneAdManager.getInstance().showCrossPromoteADByChannel(OneAdChannelNames.AD_CHANNEL_ADMOB);
            }
        });
    }

    public static int isRewardVideoReady()
    {
        Log.d(TAG, "isRewardVideoReady");
        // Reward video readiness and display both use the SuperSonic channel, which Main registers
        // alongside AdMob.
        return OneAdManager.getInstance().isRewardVideoReady(OneAdChannelNames.AD_CHANNEL_SUPERSONIC) ? 1 : 0;
    }

    public static void showRewardVideoAd()
    {
        Log.d(TAG, "showRewardVideoAd");
        OneSDK.AsyncRun(new Runnable() {
            @Override
            public void run() {
                OneAdManager.getInstance().showRewardVideoAd(OneAdChannelNames.AD_CHANNEL_SUPERSONIC);
            }
        });
    }

    public static void launchRate()
    {
        Log.d(TAG, "launchRate");
        OneSDK.AsyncRun(new Runnable() {
            @Override
            public void run() {
                // OneAppRater was given the activity in OneSDK.initialize, which must have run for
                // this to be queued at all.
                OneAppRater.launchAppRater();
            }
        });
    }

    public static void scheduleNotification(final int timeFromNow, final String alertText, final String alertAction, final int badgeNumber)
    {
        Log.d(TAG, "scheduleNotification");
        OneSDK.AsyncRun(new Runnable() {
            @Override
            public void run() {
                // All four values pass through unchanged; their units and meaning are set by the
                // notification manager.
                NotificationManager.getInstance().scheduleNotification(timeFromNow, alertText, alertAction, badgeNumber);
            }
        });
    }

    public static void unscheduleNotification()
    {
        Log.d(TAG, "unscheduleNotification");
        OneSDK.AsyncRun(new Runnable() {
            @Override
            public void run() {
                NotificationManager.getInstance().unscheduleNotification();
            }
        });
    }

    public static int isGooglePlayServiceAvailable()
    {
        Log.d(TAG, "isGooglePlayServiceAvailable");
        // Synchronous, converted to 1 when available and 0 otherwise.
        return GoogleGameServicesManager.getInstance().isGooglePlayServiceAvailable() ? 1 : 0;
    }

    public static void reportScore(final String leaderBoardKey, final int score)
    {
        Log.d(TAG, "reportScore");
        // Reports go straight to the game services manager on the calling thread, unlike the show
        // calls below, which are queued.
        GoogleGameServicesManager.getInstance().reportScore(leaderBoardKey, score);
    }

    public static void reportAchievement(final String archievementKey, final double score)
    {
        Log.d(TAG, "reportAchievement");
        GoogleGameServicesManager.getInstance().reportAchievement(archievementKey, score);
    }

    public static void showLeaderboard(final String leaderboardKey)
    {
        Log.d(TAG, "showLeaderboard");
        OneSDK.AsyncRun(new Runnable() {
            @Override
            public void run() {
                GoogleGameServicesManager.getInstance().showLeaderboard(leaderboardKey);
            }
        });
    }

    public static void showAchievements()
    {
        Log.d(TAG, "showAchievements");
        OneSDK.AsyncRun(new Runnable() {
            @Override
            public void run() {
                GoogleGameServicesManager.getInstance().showAchievements();
            }
        });
    }

    public static int highScoreForLeaderboard(final String leaderBoardKey)
    {
        // Returns the manager's int as is, synchronously.
        return GoogleGameServicesManager.getInstance().highScoreForLeaderboard(leaderBoardKey);
    }

    public static int progressForAchievement(final String archievementKey)
    {
        return GoogleGameServicesManager.getInstance().progressForAchievement(archievementKey);
    }

    public static void systemShare(final String picFileName, final String message)
    {
        Log.d(TAG, "systemShare");
        OneSDK.AsyncRun(new Runnable() {
            @Override
            public void run() {
                // picFileName and message are forwarded unchanged; the bridge does no file checks.
                ShareManager.getInstance().systemShare(picFileName, message);
            }
        });
    }

    public static void captureAudio()
    {
        Log.d(TAG, "captureAudio");
        OneSDK.AsyncRun(new Runnable() {
            @Override
            public void run() {
                // Capture is started on the listener's thread, while getAudioDecible and
                // reCaptureAudio below call the capture manager directly on the calling thread.
                CaptureManager.getInstance().captureAudio();
            }
        });
    }

    public static double getAudioDecible()
    {
        // Reads the current level without waiting for any queued captureAudio runnable to run
        // first.
        return CaptureManager.getInstance().getAudioDecible();
    }

    public static void reCaptureAudio()
    {
        // Not queued, so it can run before a captureAudio call that the same caller made earlier.
        CaptureManager.getInstance().reCaptureAudio();
    }
}
