/*
 * Static hub that binds the app's SDK managers to a single activity. initialize stores the
 * context, activity, listener and icon id, reads the sandbox flag from manifest meta-data,
 * initializes each manager singleton with the activity and rebuilds managerList. The Add methods
 * register channels and analytics into those singletons, the lifecycle methods fan each callback
 * out over managerList in list order, and AsyncRun hands work to the listener's thread. All state
 * is static, so one activity at a time is bound and a later initialize replaces it.
 */
package com.solvobex.onesdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import com.solvobex.ads.OneAdChannel;
import com.solvobex.ads.OneAdManager;
import com.solvobex.analytics.IOneAnalytics;
import com.solvobex.analytics.OneAnalyticsManager;
import com.solvobex.gameservices.GoogleGameServicesManager;
import com.solvobex.notification.NotificationManager;
import com.solvobex.payment.IOnePaymentChannel;
import com.solvobex.payment.OnePaymentChannelManager;
import com.solvobex.rater.OneAppRater;
import com.solvobex.share.ShareManager;

import java.util.ArrayList;
import java.util.List;

public class OneSDK {
    private static String TAG = "OneSDK";

    private static Context mContext = null;

    private static Activity mActivity = null;

    private static OneGameListener mListener = null;

    private static int mIconId = 0;

    /**
     * Set on each initialize; true only when the GameEnvironment meta-data value equals "sandbox".
     */
    private static boolean mIsInSandBoxMode = false;

    /**
     * Filled by initManagerList, which empties it first, so a second initialize leaves each
     * manager in it once.
     */
    private static List<IOneLifeCycle> managerList = new ArrayList<IOneLifeCycle>();

    public static String GetAndroidId()
    {
        // Before initialize there is no context, so the empty string is returned instead of
        // querying the content resolver.
        if (mContext != null)
        {
            return Settings.Secure.getString(mContext.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        }

        return "";
    }

    private static boolean isInSandBoxMode()
    {
        String gameEnvironment = getManifestMetaDataString("GameEnvironment");
        Log.d(TAG, "Game environment is: " + gameEnvironment);
        // The constant-first equals keeps a missing key, returned as null, from throwing and makes
        // the result false.
        return "sandbox".equals(gameEnvironment);
    }

    private static String getManifestMetaDataString(String key) {
        String value;

        try {
            PackageManager packageManager = mActivity.getPackageManager();

            ApplicationInfo ai = packageManager.getApplicationInfo(mActivity.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;

            // Bundle.getString yields null for an absent key; a null metaData bundle, or a null
            // mActivity when called before initialize, throws the NullPointerException caught
            // below.
            value = bundle.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Failed to load meta-data, NameNotFound: " + e.getMessage());
            value = null;
        } catch (NullPointerException e) {
            Log.e(TAG, "Failed to load meta-data, NullPointer: " + e.getMessage());
            value = null;
        }
        return value;
    }

    public static boolean initialize(Context context, Activity activity, OneGameListener listener, int iconId)
    {
        mContext = context;
        mActivity = activity;
        mListener = listener;
        mIconId = iconId;

        // Comes after mActivity is assigned because the meta-data lookup goes through it.
        mIsInSandBoxMode = isInSandBoxMode();

        initManagerList();

        // No step reports failure, so the result is true on every return.
        return true;
    }

    private static void initManagerList()
    {
        // OneAppRater and ShareManager are initialized here but not added to managerList, so
        // lifecycle callbacks never reach them.
        OneAppRater.initAppRater(mActivity);
        NotificationManager.getInstance().initManager(mActivity, mIconId);
        OnePaymentChannelManager.getInstance().initChannelManager(mActivity);
        OneAdManager.getInstance().initContext(mActivity);
        GoogleGameServicesManager.getInstance().initContext(mActivity);
        ShareManager.getInstance().initContext(mActivity);

        managerList.clear();
        // The order here is the order in which every lifecycle method below calls the managers:
        // ads, analytics, payment, notification, then game services.
        managerList.add(OneAdManager.getInstance());
        managerList.add(OneAnalyticsManager.getInstance());
        managerList.add(OnePaymentChannelManager.getInstance());
        managerList.add(NotificationManager.getInstance());
        managerList.add(GoogleGameServicesManager.getInstance());
    }

	public static void AddAnalyticses(List<IOneAnalytics> analysticses)
	{
		// Each entry goes to the analytics manager singleton; a null list throws, an empty one
		// registers nothing.
		for (IOneAnalytics analytics : analysticses)
		{
			OneAnalyticsManager.getInstance().registerAnalystics(analytics);
		}
	}

    public static void AddPaymentChannels(List<IOnePaymentChannel> paymentChannels)
    {
        for (IOnePaymentChannel channel : paymentChannels)
        {
            OnePaymentChannelManager.getInstance().registerNewPaymentChannel(channel);
        }
    }

    public static void SetSelectPaymentChannel(final String channelName)
    {
        OnePaymentChannelManager.getInstance().setSelectPaymentChannel(channelName);
    }

	public static void AddAdChannels(List<OneAdChannel> adChannels) {
        for (OneAdChannel channel : adChannels)
        {
            // Channels are registered under their own getName value.
            OneAdManager.getInstance().registerChannel(channel.getName(), channel);
        }
	}

    public static void AsyncRun(Runnable run)
    {
        // Without initialize the runnable is logged about and dropped, never run.
        if (mListener == null)
        {
            Log.e(TAG, "OneSDK is not initialized correctly, no OneGameListener exist!");
        }
        else
        {
            mListener.runOnJavaThread(run);
        }
    }

    public static void AsyncRunOnGLThread(Runnable run)
    {
        if (mListener == null)
        {
            Log.e(TAG, "OneSDK is not initialized correctly, no OneGameListener exist!");
        }
        else
        {
            mListener.runOnGLThread(run);
        }
    }

	public static void onCreate(Bundle savedInstanceState) {
        // With an empty list, e.g. before initialize, each lifecycle method here does nothing.
        for (IOneLifeCycle manager : managerList)
        {
            manager.onCreate(savedInstanceState);
        }
	}

    public static void onDestroy() {
        for (IOneLifeCycle manager : managerList)
        {
            manager.onDestroy();
        }
    }

    public static void onPause() {
        for (IOneLifeCycle manager : managerList)
        {
            manager.onPause();
        }
    }

    public static void onResume() {
        for (IOneLifeCycle manager : managerList)
        {
            manager.onResume();
        }
    }

    public static void onStart() {
        for (IOneLifeCycle manager : managerList)
        {
            manager.onStart();
        }
    }

    public static void onStop() {
        for (IOneLifeCycle manager : managerList)
        {
            manager.onStop();
        }
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (IOneLifeCycle manager : managerList)
        {
            manager.onActivityResult(requestCode, resultCode, data);
        }
    }

    public static boolean onBackPressed() {
        boolean isBackPressed = false;
        // The loop does not stop at the first true, so every manager still sees the press; the
        // result is true if any manager returned true, and false for none or for an empty list.
        for (IOneLifeCycle manager : managerList)
        {
            if (manager.onBackPressed()) isBackPressed = true;
        }
        return isBackPressed;
    }

    public static void onNewIntent(Intent intent) {
        for (IOneLifeCycle manager : managerList)
        {
            manager.onNewIntent(intent);
        }
    }
}
