/*
 * Game activity that plugs the shared SDK into the cocos2d-x lifecycle. onCreate initializes
 * OneSDK with this activity as context and listener, adds the banner layout, registers the
 * analytics, ad and payment channels built by the create methods, and only then forwards onCreate.
 * Each later lifecycle callback is forwarded to OneSDK after the superclass has handled it.
 * runOnJavaThread posts work to a static Handler.
 */
package com.solvobex.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

import com.solvobex.ads.OneAdChannel;
import com.solvobex.ads.OneAdChannelAdmob;
import com.solvobex.ads.OneAdChannelSuperSonic;
import com.solvobex.analytics.IOneAnalytics;
import com.solvobex.analytics.OneGameAnalytics;
import com.solvobex.dog.R;
import com.solvobex.onesdk.OneGameListener;
import com.solvobex.onesdk.OneSDK;
import com.solvobex.payment.IOnePaymentChannel;
import com.solvobex.payment.OnePaymentChannelGooglePlay;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;

public class Main extends Cocos2dxActivity implements OneGameListener {

    private static String TAG = "Main";

	/**
	 * Created when the class is initialized, so it posts to the looper of the thread that did
	 * that.
	 */
	static Handler mHandler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);

        // Must precede the Add calls and onCreate below, since it initializes the managers they
        // register into and fills the list that OneSDK.onCreate walks.
        OneSDK.initialize(this, this, this, R.drawable.icon);

        // Inflated and attached before createAdChannels runs, so that method's findViewById lookup
        // for the banner view can succeed.
        View bannerAdView = LayoutInflater.from(this).inflate(R.layout.banner_ads, null);
        mFrameLayout.addView(bannerAdView);

        OneSDK.AddAnalyticses(createAnalyticses());
        OneSDK.AddAdChannels(createAdChannels());
        OneSDK.AddPaymentChannels(createPaymentChannel());

        // Runs last so the managers receive onCreate with every channel already registered.
        OneSDK.onCreate(savedInstanceState);
	}

    protected List<IOnePaymentChannel> createPaymentChannel() {
        List<IOnePaymentChannel> paymentChannels = new ArrayList<IOnePaymentChannel>();

        OnePaymentChannelGooglePlay channel = new OnePaymentChannelGooglePlay();
        channel.setSelected(true);
        paymentChannels.add(channel);

        return paymentChannels;
    }

	protected List<IOneAnalytics> createAnalyticses() {
		List<IOneAnalytics> analytics = new ArrayList<IOneAnalytics>();

		OneGameAnalytics gameAnalystics = new OneGameAnalytics();
		// OneGameAnalytics.onCreate reads these values, so they are stored here, before
		// OneSDK.onCreate is called.
		gameAnalystics.initAppInfo(this,
                this.getString(R.string.game_analytics_id),
                this.getString(R.string.game_analytics_secret));

		analytics.add(gameAnalystics);

		return analytics;
	}

	protected List<OneAdChannel> createAdChannels() {
		List<OneAdChannel> adChannels = new ArrayList<OneAdChannel>();

		OneAdChannelAdmob admobChannel = new OneAdChannelAdmob();
		// Admob gets the banner unit id, the banner view added in onCreate and the interstitial
		// id.
		admobChannel.initAdInfo(this.getString(R.string.admob_banner_ad_unit_id),
                findViewById(R.id.banner_ads),
                this.getString(R.string.admob_interstitial_id));

		adChannels.add(admobChannel);

        OneAdChannelSuperSonic superSonicChannel = new OneAdChannelSuperSonic();
        superSonicChannel.initAdInfo(this.getString(R.string.super_sonic_app_key));

        adChannels.add(superSonicChannel);

		return adChannels;
	}

    @Override
    protected void onStart() {
        super.onStart();

        OneSDK.onStart();
    }

    @Override
    protected void onResume(){
        super.onResume();

        OneSDK.onResume();
    }

    @Override
    protected void onPause(){
        super.onPause();

        OneSDK.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();

        OneSDK.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        OneSDK.onDestroy();
    }

	@Override
	public void onBackPressed() {
        // The default back action runs only when no OneSDK manager reported the press as handled.
        if (!OneSDK.onBackPressed())
        {
            super.onBackPressed();
        }
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		OneSDK.onActivityResult(requestCode, resultCode, data);
	}

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        OneSDK.onNewIntent(intent);
    }

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void runOnJavaThread(Runnable runnable) {
		mHandler.post(runnable);
	}
}
