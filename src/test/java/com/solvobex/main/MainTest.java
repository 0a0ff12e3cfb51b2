/*
 * Tests drive Main through static calls on OneSDKJNIBridge, the way the game's native code would,
 * and check what comes back. The native callbacks of OneAdManager and OnePaymentChannelManager are
 * replaced by shadows that add one pipe-separated string each to the shared list heard, so a test
 * can compare both the order and the fields of its callbacks. setUp clears heard and builds a
 * fresh Main for each test. Calls that finish on the main looper are run by idle() before any
 * assertion. ProbeMain and Probe check that Main passes each lifecycle callback to the ads,
 * analytics and payment managers.
 */
package com.solvobex.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;

import com.android.billingclient.api.BillingClient;
import com.google.android.gms.games.GamesClient;
import com.solvobex.ads.OneAdChannel;
import com.solvobex.ads.OneAdChannelNames;
import com.solvobex.ads.OneAdListener;
import com.solvobex.ads.OneAdManager;
import com.solvobex.analytics.IOneAnalytics;
import com.solvobex.dog.R;
import com.solvobex.onesdk.OneSDKJNIBridge;
import com.solvobex.payment.IOnePaymentChannel;
import com.solvobex.payment.OnePaymentChannelManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Each feature, started from Main as the game's native code calls the bridge. What native code
 * would hear is recorded by the shadows below.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {MainTest.ShadowAdNatives.class, MainTest.ShadowPaymentNatives.class})
public class MainTest {
    // Static because the shadow methods that fill it are static. Entries look like
    // "Event|field|field", and their order is the order the callbacks fired.
    static final List<String> heard = new ArrayList<String>();

    // Robolectric swaps in only the methods marked @Implementation that match by name and
    // signature, and only because this class is listed in @Config above. Every other OneAdManager
    // method runs its real code.
    @Implements(OneAdManager.class)
    public static class ShadowAdNatives {
        @Implementation
        protected static void NativeOnInterstitialAdFinished(String channelName) {
            heard.add("InterstitialAdFinished|" + channelName);
        }

        @Implementation
        protected static void NativeOnVideoAdBegin() {
            heard.add("VideoAdBegin");
        }

        @Implementation
        protected static void NativeOnVideoAdEnd() {
            heard.add("VideoAdEnd");
        }

        @Implementation
        protected static void NativeOnVideoAdFinished(String channelName, String rewardKey, boolean isSkipped) {
            // The boolean is written as "true" or "false". For example, an unskipped SuperSonic
            // reward gives "VideoAdFinished|<channel>|Virtual Item|false", as the reward video
            // test expects.
            heard.add("VideoAdFinished|" + channelName + "|" + rewardKey + "|" + isSkipped);
        }
    }

    @Implements(OnePaymentChannelManager.class)
    public static class ShadowPaymentNatives {
        @Implementation
        protected static void NativeOnProductsInfo(String productsInfo) {
            // productsInfo is JSON array text; purchasesReachNativeCode strips the "ProductsInfo|"
            // prefix and parses the rest.
            heard.add("ProductsInfo|" + productsInfo);
        }

        @Implementation
        protected static void NativeOnPurchaseSucceeded(String productId, String purchaseId, String receipt, String signature) {
            // The test later splits this entry on "|", so it only works while none of these four
            // fields contains a pipe. The billing stub's order ids, JSON receipts and Base64
            // signatures contain none.
            heard.add("PurchaseSucceeded|" + productId + "|" + purchaseId + "|" + receipt + "|" + signature);
        }

        @Implementation
        protected static void NativeOnPurchaseFailed(String productId, String reason) {
            heard.add("PurchaseFailed|" + productId + "|" + reason);
        }

        @Implementation
        protected static void NativeOnConsumeFinished(String purchaseId, boolean isSuccess) {
            heard.add("ConsumeFinished|" + purchaseId + "|" + isSuccess);
        }
    }

    private Main main;

    @Before
    public void setUp() {
        // Cleared before the build, so any of these callbacks fired while Main is being created
        // would stay in heard. Tests that compare heard as a whole depend on creation firing none
        // of them.
        heard.clear();
        // setup() takes the activity through create, start and resume.
        main = Robolectric.buildActivity(Main.class).setup().get();
    }

    private static void idle() {
        // Runs every task queued on the main looper so far. Without it, work that a bridge call
        // hands to the UI thread would not have happened yet when the assertions run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startPassesEveryCallbackToEveryManager() {
        // setup() produces onCreate, onStart and onResume. The next three lines add onNewIntent,
        // onActivityResult and onBackPressed, and the chain after them adds onPause, onStop and
        // onDestroy, matching the order of the list below.
        ActivityController<ProbeMain> controller = Robolectric.buildActivity(ProbeMain.class).setup();
        ProbeMain host = controller.get();
        controller.newIntent(new Intent("probe"));
        host.onActivityResult(1, Activity.RESULT_OK, null);
        host.onBackPressed();
        controller.pause().stop().destroy();

        List<String> all = Arrays.asList("onCreate", "onStart", "onResume", "onNewIntent", "onActivityResult",
                "onBackPressed", "onPause", "onStop", "onDestroy");
        // setUp already created a Main, so this is a second start in the same process: still
        // one call each.
        for (Probe probe : host.probes) {
            // Each probe is registered with a different manager, so an equal list for all three
            // shows that each manager forwards every callback once, in order. A manager that
            // skipped or repeated a callback would fail here.
            assertEquals(all, probe.calls);
        }
        // No manager took the back press, so the default behaviour finished the activity.
        assertTrue(host.isFinishing());
    }

    @Test
    public void deviceQueriesAnswer() {
        // Robolectric keeps this value in its own settings store, so getAndroidId must read
        // Settings.Secure.ANDROID_ID to return it.
        Settings.Secure.putString(main.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");

        assertEquals("a1b2c3d4", OneSDKJNIBridge.getAndroidId());
        assertEquals(Build.MODEL, OneSDKJNIBridge.getDeviceModel());
        assertEquals(Build.MANUFACTURER, OneSDKJNIBridge.getManufacturer());
        assertEquals("Android", OneSDKJNIBridge.getOSType());
        assertEquals(Build.VERSION.RELEASE, OneSDKJNIBridge.getOSVersion());
        // The language is expected as its display name, not as a code like "en".
        assertEquals("English", OneSDKJNIBridge.getLanguage());
    }

    @Test
    public void purchasesReachNativeCode() throws Exception {
        // "coin" is never added, so getProductsInfo("gem,coin") reports only gem, and the array
        // below has length 1.
        BillingClient.addProduct("gem", "Gem", "$0.99");
        // Unpaid, the stub throws USER_CANCELED, so this first purchase must fail. Consuming an id
        // the stub doesn't own returns false. The three entries are checked by index, so they must
        // arrive in the order the calls were made.
        BillingClient.setPurchasesPaid(false);
        OneSDKJNIBridge.getProductsInfo("gem,coin");
        OneSDKJNIBridge.purchase("gem");
        OneSDKJNIBridge.consume("no-such-purchase");
        idle();
        JSONArray products = new JSONArray(heard.get(0).substring("ProductsInfo|".length()));
        assertEquals(1, products.length());
        assertEquals("gem", products.getJSONObject(0).getString("productId"));
        assertEquals("Gem", products.getJSONObject(0).getString("title"));
        assertEquals("$0.99", products.getJSONObject(0).getString("price"));
        assertEquals("PurchaseFailed|gem|" + BillingClient.USER_CANCELED, heard.get(1));
        assertEquals("ConsumeFinished|no-such-purchase|false", heard.get(2));

        BillingClient.setPurchasesPaid(true);
        heard.clear();
        OneSDKJNIBridge.purchase("gem");
        idle();
        // After the split, index 2 is the purchase id, index 3 the receipt JSON and index 4 the
        // signature.
        String[] success = heard.get(0).split("\\|");
        assertEquals("PurchaseSucceeded", success[0]);
        assertEquals("gem", success[1]);
        String purchaseId = success[2];
        // The purchase id reported to native code has to be the receipt's orderId; the billing
        // stub makes both from one counter.
        assertEquals(purchaseId, new JSONObject(success[3]).getString("orderId"));

        heard.clear();
        // Before the consume, the owned purchase is reported again exactly as it was bought, so
        // joining success rebuilds that entry. After the consume nothing is owned, and the second
        // receipt list adds no entries. That is why heard holds exactly two items.
        OneSDKJNIBridge.getUnverifiedReceiptList();
        OneSDKJNIBridge.consume(purchaseId);
        OneSDKJNIBridge.getUnverifiedReceiptList();
        idle();
        assertEquals(Arrays.asList(String.join("|", success), "ConsumeFinished|" + purchaseId + "|true"), heard);

        heard.clear();
        // This buy only succeeds because the earlier one was consumed; the stub answers
        // ITEM_ALREADY_OWNED for a sku that is still owned. restoreTransactions then reports the
        // same unconsumed purchase, so both entries are identical.
        OneSDKJNIBridge.purchase("gem");
        OneSDKJNIBridge.restoreTransactions();
        idle();
        assertEquals(2, heard.size());
        assertEquals(heard.get(0), heard.get(1));
    }

    @Test
    public void analyticsEventsReachGameAnalytics() {
        // A second Main is created on top of the one from setUp. The single "message:boom" check
        // at the end fails if doing so registers GameAnalytics a second time.
        Robolectric.buildActivity(Main.class).setup();
        OneSDKJNIBridge.trackStartProgression("level", 3);
        OneSDKJNIBridge.trackCompletedProgression("level", 3);
        OneSDKJNIBridge.trackFailProgression("level", 4);
        OneSDKJNIBridge.trackPurchase(99, "gems", "gem_pack", "receipt-1");
        OneSDKJNIBridge.trackError("boom");
        idle();

        String logs = "";
        // The GameAnalytics stub writes every event to the log under this tag. Joining the
        // messages lets contains() search all of them at once.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GameAnalytics")) {
            logs += item.msg + "\n";
        }
        assertTrue(logs, logs.contains("gameKey:" + main.getString(R.string.game_analytics_id)
                + " secretKey:" + main.getString(R.string.game_analytics_secret)));
        // The name and progress are joined into progression01: "level" with 3 gives "level3". The
        // trailing space stops "level3" from also matching a longer value.
        assertTrue(logs, logs.contains("progression status:Start progression01:level3 "));
        assertTrue(logs, logs.contains("progression status:Complete progression01:level3 "));
        assertTrue(logs, logs.contains("progression status:Fail progression01:level4 "));
        assertTrue(logs, logs.contains("business currency:USD amount:99 itemType:gems itemId:gem_pack"));
        assertTrue(logs, logs.contains("receipt:receipt-1"));
        assertTrue(logs, logs.contains("error severity:Error message:boom"));
        // Sent once, though Main was created again.
        assertEquals(logs, logs.indexOf("message:boom"), logs.lastIndexOf("message:boom"));
    }

    @Test
    public void interstitialShowsAndReloads() {
        OneSDKJNIBridge.showInterstitalAd();
        idle();

        // Exactly one callback, naming the AdMob channel. The next line then requires that channel
        // to be ready again after the show.
        assertEquals(Arrays.asList("InterstitialAdFinished|" + OneAdChannelNames.AD_CHANNEL_ADMOB), heard);
        assertTrue(OneAdManager.getInstance().getChannel(OneAdChannelNames.AD_CHANNEL_ADMOB).isAdReady());
    }

    @Test
    public void bannerShowsAndHides() {
        // The bridge answers with the int 1 or 0 rather than a boolean.
        assertEquals(0, OneSDKJNIBridge.isShowBannerAd());
        OneSDKJNIBridge.showBannerAd();
        idle();
        assertEquals(1, OneSDKJNIBridge.isShowBannerAd());
        OneSDKJNIBridge.removeBannerAd();
        idle();
        assertEquals(0, OneSDKJNIBridge.isShowBannerAd());
    }

    @Test
    public void crossPromotionReachesAdmobAndUnknownChannelOnlyLogs() {
        OneSDKJNIBridge.showCrossPromoteAd();
        OneAdManager.getInstance().showCrossPromoteADByChannel("no_such_channel");
        idle();

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("OneAdManager");
        // The AdMob request must log nothing under this tag, and the unknown channel exactly one
        // message naming it; an extra log from either call changes the count.
        assertEquals(1, logs.size());
        assertTrue(logs.get(0).msg.contains("no_such_channel"));
    }

    @Test
    public void rewardVideoPlaysOnSuperSonic() {
        // Ready without any setup, so the SuperSonic channel reports a reward video at once. The
        // callbacks must come in the order begin, finished with reward key "Virtual Item" and not
        // skipped, then end.
        assertEquals(1, OneSDKJNIBridge.isRewardVideoReady());
        OneSDKJNIBridge.showRewardVideoAd();
        idle();

        assertEquals(Arrays.asList("VideoAdBegin",
                "VideoAdFinished|" + OneAdChannelNames.AD_CHANNEL_SUPERSONIC + "|Virtual Item|false",
                "VideoAdEnd"), heard);
    }

    @Test
    public void rateOpensTheStorePage() {
        OneSDKJNIBridge.launchRate();
        idle();
        // launchRate only shows a dialog; the store page opens when its positive button is
        // clicked.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=com.solvobex.dog"), store.getData());
    }

    @Test
    public void notificationIsScheduledPostedAndCancelled() throws Exception {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE));
        // Taken before the call, so the trigger time of 60 s must land within 1000 ms of now +
        // 60000 ms.
        long expected = System.currentTimeMillis() + 60000;
        OneSDKJNIBridge.scheduleNotification(60, "Come back", "Play", 3);
        idle();

        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertTrue(Math.abs(alarm.getTriggerAtMs() - expected) < 1000);
        // Sending the PendingIntent stands in for the alarm going off, which is what posts the
        // notification.
        alarm.operation.send();
        idle();
        android.app.NotificationManager notifications =
                (android.app.NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(notifications).getNotification(1);
        assertEquals(R.drawable.icon, notification.getSmallIcon().getResId());
        assertEquals("Come back", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("Play", notification.actions[0].title.toString());
        // The last scheduleNotification argument, 3, ends up as the notification's number.
        assertEquals(3, notification.number);

        OneSDKJNIBridge.unscheduleNotification();
        idle();
        // Unscheduling must both cancel the pending alarm and remove the notification already
        // posted.
        assertNull(alarms.getNextScheduledAlarm());
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void gameServicesKeepBestScoreAndProgress() {
        OneSDKJNIBridge.reportScore("board", 120);
        // A lower score of 80 after 120 must not replace the best. Both values are read through a
        // newly created Main, so they have to last beyond a single activity.
        OneSDKJNIBridge.reportScore("board", 80);
        OneSDKJNIBridge.reportAchievement("first", 50.0);
        Main next = Robolectric.buildActivity(Main.class).setup().get();
        assertEquals(120, OneSDKJNIBridge.highScoreForLeaderboard("board"));
        // 50.0 percent is reported back as the int 50.
        assertEquals(50, OneSDKJNIBridge.progressForAchievement("first"));

        OneSDKJNIBridge.showLeaderboard("board");
        OneSDKJNIBridge.showAchievements();
        idle();
        // The most recent first.
        assertEquals(GamesClient.ACTION_SHOW_ACHIEVEMENTS, shadowOf(next).getNextStartedActivityForResult().intent.getAction());
        Intent leaderboard = shadowOf(next).getNextStartedActivityForResult().intent;
        assertEquals(GamesClient.ACTION_SHOW_LEADERBOARD, leaderboard.getAction());
        assertEquals("board", leaderboard.getStringExtra(GamesClient.EXTRA_LEADERBOARD_ID));

        // Play services count as available only once a package named com.google.android.gms is
        // installed in Robolectric's package manager.
        assertEquals(0, OneSDKJNIBridge.isGooglePlayServiceAvailable());
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        shadowOf(next.getPackageManager()).installPackage(playServices);
        assertEquals(1, OneSDKJNIBridge.isGooglePlayServiceAvailable());
    }

    @Test
    public void shareAttachesOnlyAPictureThatExists() throws Exception {
        File picture = new File(main.getCacheDir(), "shot.png");
        // This creates an empty but real file; none.png is never created, so the first share has
        // no picture to attach.
        new FileOutputStream(picture).close();
        OneSDKJNIBridge.systemShare(new File(main.getCacheDir(), "none.png").getPath(), "Look");
        OneSDKJNIBridge.systemShare(picture.getPath(), "Look");
        idle();

        // Started activities come back most recent first, so the share made with the picture is
        // read first. Each share is started as a chooser holding the real intent in EXTRA_INTENT.
        Intent withPicture = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Look", withPicture.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("image/*", withPicture.getType());
        assertEquals(Uri.fromFile(picture), withPicture.getParcelableExtra(Intent.EXTRA_STREAM));
        Intent textOnly = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Look", textOnly.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("text/plain", textOnly.getType());
        // A path to a missing file falls back to a plain text share with no stream.
        assertFalse(textOnly.hasExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void microphoneLevelIsInDecibels() {
        // Before any capture, the level reads 0.
        assertEquals(0, OneSDKJNIBridge.getAudioDecible(), 0);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
                // Every sample is 1000, so any level taken from the samples is 1000, and 20 ·
                // log10(1000) = 60 dB. The 1e-9 tolerance makes that an exact match.
                Arrays.fill(audioData, offsetInShorts, offsetInShorts + sizeInShorts, (short) 1000);
                return sizeInShorts;
            }
        });
        try {
            OneSDKJNIBridge.captureAudio();
            idle();
            assertEquals(60, OneSDKJNIBridge.getAudioDecible(), 1e-9);
            // A second read through the same source must give the same 60.
            OneSDKJNIBridge.reCaptureAudio();
            assertEquals(60, OneSDKJNIBridge.getAudioDecible(), 1e-9);
        } finally {
            // Cleared in finally so this fixed source doesn't carry over into later tests, even
            // when an assertion fails.
            ShadowAudioRecord.clearSource();
        }
        // Silence reads as 0, not as minus infinity.
        OneSDKJNIBridge.reCaptureAudio();
        assertEquals(0, OneSDKJNIBridge.getAudioDecible(), 0);
    }

    /** A host that registers one probe with each of the ads, analytics and payment managers. */
    public static class ProbeMain extends Main {
        /**
         * The index matters: probe 0 is added as an ad channel, 1 as an analytics backend and 2 as
         * a payment channel.
         */
        final List<Probe> probes = Arrays.asList(new Probe("probe_ads"), new Probe("probe_analytics"),
                new Probe("probe_payment"));

        @Override
        protected List<OneAdChannel> createAdChannels() {
            // The probe is appended to super's list, so Main's own channels are still created
            // beside it.
            List<OneAdChannel> channels = super.createAdChannels();
            channels.add(probes.get(0));
            return channels;
        }

        @Override
        protected List<IOneAnalytics> createAnalyticses() {
            List<IOneAnalytics> analyticses = super.createAnalyticses();
            analyticses.add(probes.get(1));
            return analyticses;
        }

        @Override
        protected List<IOnePaymentChannel> createPaymentChannel() {
            List<IOnePaymentChannel> channels = super.createPaymentChannel();
            channels.add(probes.get(2));
            return channels;
        }
    }

    /** Records the lifecycle calls it receives as an ad channel, analytics backend or payment channel. */
    static class Probe extends OneAdChannel implements IOneAnalytics, IOnePaymentChannel {
        /**
         * The order of calls matters; the lifecycle test compares the whole list.
         */
        final List<String> calls = new ArrayList<String>();
        private final String mName;

        Probe(String name) { mName = name; }

        @Override public void onCreate(Bundle savedInstanceState) { calls.add("onCreate"); }
        @Override public void onDestroy() { calls.add("onDestroy"); }
        @Override public void onStart() { calls.add("onStart"); }
        @Override public void onStop() { calls.add("onStop"); }
        @Override public void onPause() { calls.add("onPause"); }
        @Override public void onResume() { calls.add("onResume"); }
        @Override public void onNewIntent(Intent intent) { calls.add("onNewIntent"); }
        /**
         * Returns false so the probe never claims the result.
         */
        @Override public boolean onActivityResult(int requestCode, int resultCode, Intent data) { calls.add("onActivityResult"); return false; }
        /**
         * Returning false leaves the back press unclaimed, which is why the lifecycle test expects
         * the activity to finish.
         */
        @Override public boolean onBackPressed() { calls.add("onBackPressed"); return false; }

        @Override public String getName() { return mName; }
        /**
         * The rest only fill in the abstract ad channel and both interfaces: each does nothing or
         * answers false.
         */
        @Override public void init(Activity context, OneAdListener listener) {}
        @Override public void init(Activity activity) {}
        @Override public void initAppInfo(Activity activity, String appIdString, String appSecertString) {}
        @Override public boolean isAdReady() { return false; }
        @Override public void showInterstitial() {}
        @Override public boolean isRewardVideoReady() { return false; }
        @Override public void showRewardVideoAd() {}
        @Override public void showBannerAds() {}
        @Override public void removeBannerAds() {}
        @Override public boolean isShowBannerAds() { return false; }
        @Override public void showCrossPromotionAds() {}
        @Override public void trackLogin() {}
        @Override public void trackPurchase(int amountNum, String itemType, String itemId, String receipt) {}
        @Override public void trackFailProgression(String name, int progress) {}
        @Override public void trackCompletedProgression(String name, int progress) {}
        @Override public void trackStartProgression(String name, int progress) {}
        @Override public void trackError(String errorMsg) {}
        @Override public void setSelected(boolean isSelected) {}
        @Override public boolean isSelected() { return false; }
        @Override public void purchase(String productId) {}
        @Override public void requestProducts(String skus) {}
        @Override public void consume(String purchaseId) {}
        @Override public void getUnverifiedReceiptList() {}
        @Override public void restoreTransactions() {}
    }
}
