package com.solvobex.main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solvobex.ads.OneAdChannel;
import com.solvobex.ads.OneAdChannelChartboost;
import com.solvobex.ads.OneAdChannelNames;
import com.solvobex.ads.OneAdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/**
 * A host that registers the Chartboost channel beside Main's own. Kept apart from MainTest, whose
 * sandbox would keep the channel registered for every later test.
 */
@RunWith(RobolectricTestRunner.class)
public class ChartboostHostTest {
    public static class ChartboostHost extends Main {
        @Override
        protected List<OneAdChannel> createAdChannels() {
            List<OneAdChannel> channels = super.createAdChannels();
            OneAdChannelChartboost chartboost = new OneAdChannelChartboost();
            chartboost.initWithAppInfo("chartboost-app-id", "chartboost-app-signature");
            channels.add(chartboost);
            return channels;
        }
    }

    @Test
    public void openAdTakesTheBackPressUntilStopped() {
        ActivityController<ChartboostHost> controller = Robolectric.buildActivity(ChartboostHost.class).setup();
        OneAdChannel chartboost = OneAdManager.getInstance().getChannel(OneAdChannelNames.AD_CHANNEL_CHARTBOOST);

        chartboost.showInterstitial();
        controller.get().onBackPressed();
        assertFalse(controller.get().isFinishing());

        // Stopped, the host shows no ad, so the back press goes on to the default behaviour.
        controller.pause().stop();
        chartboost.showRewardVideoAd();
        controller.get().onBackPressed();
        assertTrue(controller.get().isFinishing());
    }
}
