/*
 * Robolectric tests that start the game activity and drive the ads layer through AdsCppManager,
 * VideoAds and AdsUnitProvider. The IronSource and FirebaseRemoteConfig classes on the test
 * classpath are driven directly: tapShownAd, closeShownAd and publish stand in for user and server
 * actions. Results are read back as log lines under the tags "Engine", "AdsBridge",
 * "FirebaseAnalytics" and "nortarix_ad_cons". Callbacks are posted to a paused main looper, so
 * each step idles it by virtual time before asserting. heard keeps a read position per tag, so
 * each assertion sees only the lines logged since the previous read of that tag.
 */
package com.nortarix.monetization.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.ironsource.mediationsdk.IronSource;
import com.nortarix.monetization.ads.mediators.Interfaces.RewardedVideoInterface;
import com.nortarix.monetization.ads.mediators.MediationSelector;

import gallatia.classic.ProcessState;
import gallatia.classic.main.GallaTiaOriginal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AdsTest
{
    /**
     * Kept so a test can pause and resume the same activity.
     */
    private ActivityController<GallaTiaOriginal> mController;
    private GallaTiaOriginal mActivity;

    @Before
    public void startActivity() throws Exception
    {
        // Static ads and SDK state would otherwise carry over from the previous test.
        ProcessState.reset();
        mController = Robolectric.buildActivity(GallaTiaOriginal.class).setup();
        mActivity = mController.get();
        // Runs the startup tasks already posted to the main looper without moving the clock.
        waitMillis(0);
        // Drops the startup engine lines so each test's first engineHeard returns only its own.
        engineHeard();
    }

    /**
     * idleFor advances the looper's virtual clock and runs every task due by then; with 0 it runs
     * only tasks due now.
     */
    private static void waitMillis(long millis)
    {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Tag to the number of log items already returned by heard for that tag.
     */
    private final Map<String, Integer> mRead = new HashMap<>();

    /** What was logged under the tag since the last call for that tag. */
    private List<String> heard(String tag)
    {
        List<String> messages = new ArrayList<>();
        List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag(tag);
        // Example: the tag has 3 items and 3 are stored, then 2 more are logged; the next call
        // returns items 3 and 4 and stores 5.
        for (ShadowLog.LogItem item : items.subList(mRead.getOrDefault(tag, 0), items.size()))
        {
            messages.add(item.msg);
        }
        mRead.put(tag, items.size());
        return messages;
    }

    private List<String> engineHeard()
    {
        return heard("Engine");
    }

    /**
     * Each call starts with a fresh load, because the previous show used up the loaded
     * interstitial.
     */
    private void showLoadedInterstitial(Runnable show)
    {
        AdsCppManager.loadFullScreenAdPopup();
        waitMillis(0);
        // Discards the bridge lines from the load, so only the show's line is compared.
        heard("AdsBridge");
        show.run();
        waitMillis(0);
        assertEquals(Arrays.asList("interstitial shown [ironSourceInter]"), heard("AdsBridge"));
        // The ad closes only after its play time, and only then does the engine hear it finished.
        waitMillis(IronSource.AD_PLAY_MS);
        assertEquals(Arrays.asList("resetLastInterstitialTime", "callBackAdFinished"), engineHeard());
    }

    @Test
    public void adsStartWithConsentLoadsTheVideoAndShowsTheBanner() throws Exception
    {
        // The npa preference written here outlives the reset below, so the second start reads it
        // and logs the user property.
        AdsCppManager.setUseNonPersonalizedAds(true);
        ProcessState.reset();
        // Discards what setUp and the call above logged, so the assertions see only the second
        // start.
        heard("FirebaseAnalytics");
        engineHeard();
        Robolectric.buildActivity(GallaTiaOriginal.class).setup();
        waitMillis(0);

        assertEquals(Arrays.asList("user property useNPA = true"), heard("FirebaseAnalytics"));
        assertEquals(Arrays.asList("callBackVideoAvailable available=true"), engineHeard());
        assertTrue(VideoAds.canShow());
        assertEquals(50, AdsCppManager.getBannerHeight());
    }

    @Test
    public void interstitialIsShownTappedAndTheEngineHearsItFinished()
    {
        AdsCppManager.loadFullScreenAdPopup();
        waitMillis(0);
        AdsCppManager.showFullScreenAdPopup(true);
        waitMillis(0);
        // A tap is reported on the bridge only; the engine hears nothing until the ad closes.
        IronSource.tapShownAd();
        waitMillis(0);
        assertEquals(Arrays.asList("interstitial shown [ironSourceInter]", "interstitial tap [ironSourceInter]"), heard("AdsBridge"));
        assertEquals(Arrays.asList(), engineHeard());
        waitMillis(IronSource.AD_PLAY_MS);
        assertEquals(Arrays.asList("resetLastInterstitialTime", "callBackAdFinished"), engineHeard());
    }

    @Test
    public void interstitialWithNothingLoadedFinishesAtOnce()
    {
        // No looper idling is needed: with no ad loaded, the finished callback arrives at once.
        AdsCppManager.showFullScreenAdPopup();
        assertEquals(Arrays.asList("callBackAdFinished"), engineHeard());
        assertEquals(Arrays.asList(), heard("AdsBridge"));
    }

    @Test
    public void exitAndMoreGamesInterstitialsShowTheLoadedAd()
    {
        showLoadedInterstitial(() -> AdsCppManager.showExitFullScreenAdPopup(false));
        showLoadedInterstitial(AdsCppManager::showExitFullScreenAdPopup);
        showLoadedInterstitial(AdsCppManager::moreGamesClicked);
    }

    @Test
    public void rewardedVideoWatchedToTheEndIsRewardedAndTheNextOneLoads()
    {
        // After a full play the video counts as not skipped, and a new load makes a video
        // available again.
        VideoAds.Show("shop_coins");
        waitMillis(IronSource.AD_PLAY_MS);
        assertEquals(Arrays.asList("video started [IronSourceRV]", "video ended [IronSourceRV]"), heard("AdsBridge"));
        assertEquals(Arrays.asList("callBackVideoFinished zone=shop_coins skipped=false", "callBackVideoAvailable available=true"), engineHeard());
        assertTrue(VideoAds.canShow());
    }

    @Test
    public void rewardedVideoClosedEarlyOrMissingIsSkipped() throws Exception
    {
        VideoAds.Show("revive");
        waitMillis(0);
        IronSource.closeShownAd();
        // Only the first engine line, the skipped finish, is compared.
        assertEquals(Arrays.asList("callBackVideoFinished zone=revive skipped=true"), engineHeard().subList(0, 1));

        // The looper has not run since the close, so the next video is still loading and this show
        // is reported as skipped.
        VideoAds.Show("daily_bonus");
        assertEquals("a video is loading, none is ready", Arrays.asList("callBackVideoFinished zone=daily_bonus skipped=true"), engineHeard());

        // Clearing the static mSelectedRV and building a VideoAds from a MediationSelector given
        // null leaves Show with no selected video.
        Field selected = VideoAds.class.getDeclaredField("mSelectedRV");
        selected.setAccessible(true);
        selected.set(null, null);
        new VideoAds(new MediationSelector(null), true);
        VideoAds.Show("revive");
        assertEquals("MAX mediation chose no provider", Arrays.asList("callBackVideoFinished zone=revive skipped=true"), engineHeard());
    }

    @Test
    public void fakeNoFillHidesALoadedVideo()
    {
        // With this remote flag set, canShow is false even though IronSource reports a video
        // ready, and Show reports a skip.
        FirebaseRemoteConfig.publish("fake_no_fill_for_rv", "true");
        assertTrue(IronSource.isRewardedVideoAvailable());
        assertFalse(VideoAds.canShow());
        VideoAds.Show("shop_coins");
        assertEquals(Arrays.asList("callBackVideoFinished zone=shop_coins skipped=true"), engineHeard());
    }

    @Test
    public void availabilityBeforeTheEngineLoadsIsDeliveredOnceItLoads()
    {
        VideoAds.Show("shop_coins");
        // While the engine counts as unloaded, the finished callback still arrives but the
        // availability callback is held in sShouldCallVideoAvailable.
        AdsModule.sIsCocosLoaded = false;
        waitMillis(IronSource.AD_PLAY_MS);
        assertEquals(Arrays.asList("callBackVideoFinished zone=shop_coins skipped=false"), engineHeard());
        assertTrue(AdsModule.sShouldCallVideoAvailable);

        // Creating another activity delivers the held availability and clears the flag.
        Robolectric.buildActivity(GallaTiaOriginal.class).create();
        assertEquals(Arrays.asList("callBackVideoAvailable available=true"), engineHeard());
        assertFalse(AdsModule.sShouldCallVideoAvailable);
    }

    @Test
    public void resumeReloadsAnExpiredVideoOnlyWithTheRemoteFlag() throws Exception
    {
        Field selected = VideoAds.class.getDeclaredField("mSelectedRV");
        selected.setAccessible(true);
        ((RewardedVideoInterface) selected.get(null)).setLoadTime(System.currentTimeMillis() - Duration.ofHours(2).toMillis());
        heard("nortarix_ad_cons");
        // Without the remote flag, a resume logs no reload.
        mController.pause().resume();
        assertTrue(heard("nortarix_ad_cons").isEmpty());

        FirebaseRemoteConfig.publish("expiration_for_rv_active", "true");
        mController.pause().resume();
        assertTrue(heard("nortarix_ad_cons").contains("Loading RewardedVideo [IronSource_RewardedVideo] isExpired=[true]"));
    }

    @Test
    public void removeAdsRemovesTheBanner()
    {
        assertEquals(50, AdsCppManager.getBannerHeight());
        AdsCppManager.removeAds();
        assertEquals(0, AdsCppManager.getBannerHeight());
    }

    @Test
    public void premiumStopsInterstitialLoadsAndShowsAndRemovesTheBanner()
    {
        // While premium, the banner height is 0 and a load request leaves no interstitial ready.
        AdsCppManager.updateIsPremium(true);
        assertEquals(0, AdsCppManager.getBannerHeight());
        AdsCppManager.loadFullScreenAdPopup();
        waitMillis(0);
        assertFalse("no load while premium", IronSource.isInterstitialReady());

        // An ad loaded while not premium is still not shown once premium is set again: the engine
        // hears it finished at once.
        AdsCppManager.updateIsPremium(false);
        AdsCppManager.loadFullScreenAdPopup();
        waitMillis(0);
        AdsCppManager.updateIsPremium(true);
        AdsCppManager.showFullScreenAdPopup(false);
        waitMillis(0);
        assertEquals(Arrays.asList("callBackAdFinished"), engineHeard());
        assertEquals(Arrays.asList(), heard("AdsBridge"));
    }

    @Test
    public void consentCallsReachThePreferencesAndTheEngine()
    {
        AdsCppManager.setUseNonPersonalizedAds(true);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(mActivity).getBoolean("npa", false));
        AdsCppManager.setLocationToEEA(true);
        assertEquals(Arrays.asList("setUserInEea eea=true"), engineHeard());
    }

    @Test
    public void testDeviceIdIsTheUpperCaseMd5OfTheAndroidId()
    {
        Settings.Secure.putString(mActivity.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        // Checks that md5 gives lower-case hex; the test device id is that digest of ANDROID_ID in
        // upper case.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", AdsCppManager.md5("abc"));
        assertEquals(AdsCppManager.md5("9774d56d682e549c").toUpperCase(), AdsCppManager.getTestDeviceId());
    }

    @Test
    public void adUnitsComeFromRemoteConfigThenResourcesElseNull()
    {
        assertEquals("placeholder-admob-interstitial", AdsUnitProvider.getAdUnit(mActivity, AdType.INTERSTITIAL));
        // An empty remote value falls back to the resource value, just as an unpublished key does.
        FirebaseRemoteConfig.publish("admob_inter_unit_id", "");
        assertEquals("placeholder-admob-interstitial", AdsUnitProvider.getAdUnit(mActivity, AdType.INTERSTITIAL));
        FirebaseRemoteConfig.publish("admob_inter_unit_id", "remote-interstitial");
        assertEquals("remote-interstitial", AdsUnitProvider.getAdUnit(mActivity, AdType.INTERSTITIAL));

        assertEquals("placeholder-mopub-banner", AdsUnitProvider.getAdUnit(mActivity, AdType.BANNER, AdsUnitProvider.MEDIATOR_MOPUB));
        // A type with no unit for the mediator, or an unknown mediator id such as 7, gives null.
        assertNull(AdsUnitProvider.getAdUnit(mActivity, AdType.NATIVE_INTER, AdsUnitProvider.MEDIATOR_MOPUB));
        assertNull(AdsUnitProvider.getAdUnit(mActivity, AdType.BANNER, (short) 7));
    }
}
