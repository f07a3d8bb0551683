/*
 * Setup brings GallaTiaOriginal through create and resume. Next, the platform API is driven while
 * signed out, the sign-in screen is answered with a result, and the API is driven again while
 * signed in. Finally, the ads are driven through AdsCppManager and VideoAds. Main-looper time is
 * advanced with idleFor, so delayed work runs only when the driver waits. Steps rely on state left
 * by earlier ones: the signed-in account, loaded ads, published config values and premium.
 * Reordering them changes the output.
 */
package gallatia.classic.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.games.Games;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.ironsource.mediationsdk.IronSource;
import com.nortarix.monetization.ads.AdType;
import com.nortarix.monetization.ads.AdsCppManager;
import com.nortarix.monetization.ads.AdsUnitProvider;
import com.nortarix.monetization.ads.VideoAds;

import gallatia.classic.api.PlatformApi;
import gallatia.classic.api.Platform;
import gallatia.classic.api.PlatformRequestCode;
import gallatia.classic.api.dummy.DummyPlatformApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/**
 * The start: GallaTiaOriginal comes up under Robolectric, then this driver plays the host's part
 * (the engine's calls into the Java side, the person at the Google sign-in screen and at the ads)
 * and prints what comes back, with what the engine and the ads bridge heard. Not a test: run it
 * with -Dtest=StartRun.
 */
@RunWith(RobolectricTestRunner.class)
public class StartRun
{
    private GallaTiaOriginal mActivity;
    private ShadowActivity mShadow;
    /**
     * The index of the first ShadowLog entry not yet echoed. This assumes the log list only grows.
     */
    private int mLogsRead;

    private static void print(String format, Object... args)
    {
        System.out.println("[start] " + String.format(format, args));
    }

    /**
     * The main looper's clock moves only here. Tasks due within the span run, and anything posted
     * for later stays queued.
     */
    private void waitSeconds(int seconds)
    {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Lets the main looper run for the given time, then prints what the engine and the bridge heard since. */
    private void waitAndPrintHeard(int millis)
    {
        // With 0 ms, only tasks already due run before the new log lines are echoed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        for (ShadowLog.LogItem item : ShadowLog.getLogs().subList(mLogsRead, ShadowLog.getLogs().size()))
        {
            if (item.tag.equals("Engine") || item.tag.equals("AdsBridge"))
            {
                print("  %s heard: %s", item.tag.equals("Engine") ? "engine" : "bridge", item.msg);
            }
        }
        // Read after the loop, so lines logged while printing are skipped next time.
        mLogsRead = ShadowLog.getLogs().size();
    }

    /** Prints each screen started for a result, and returns the last one. */
    private Intent printStartedScreens()
    {
        Intent last = null;
        // Each call pops one started screen and returns null once none remain, so later calls see
        // only newer screens.
        for (ShadowActivity.IntentForResult started; (started = mShadow.getNextStartedActivityForResult()) != null; )
        {
            print("screen started: %s, request code %d", started.intent, started.requestCode);
            last = started.intent;
        }
        return last;
    }

    private void printQueue()
    {
        // A missing set prints null, and a missing count prints 0.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mActivity);
        print("queued unlocks %s, queued increments %s, stored total for collector: %d",
              prefs.getStringSet("pubAch", null), prefs.getStringSet("pubAchInc", null), prefs.getInt("collector", 0));
    }

    private void printPlayGames()
    {
        print("Play Games stand-in, achievements: %s", Games.getAchievementsClient(mActivity, GoogleSignIn.getLastSignedInAccount(mActivity)));
        print("Play Games stand-in, leaderboards: %s", Games.getLeaderboardsClient(mActivity, GoogleSignIn.getLastSignedInAccount(mActivity)));
    }

    @Test
    public void run()
    {
        // setup() runs onCreate, which makes the platform API and AdsModule and loads the engine
        // before any call below.
        ActivityController<GallaTiaOriginal> controller = Robolectric.buildActivity(GallaTiaOriginal.class).setup();
        mActivity = controller.get();
        mShadow = shadowOf(mActivity);
        PlatformApi platform = Platform.getApiInstance();
        print("activity up; platform API: %s; signed-in account: %s", platform.getClass().getSimpleName(), GoogleSignIn.getLastSignedInAccount(mActivity));

        print("engine, signed out: unlock first_win, increment collector by 3 and 2, score 100 on high_scores, show achievements");
        platform.getAchievementsApi().unlock("first_win");
        platform.getAchievementsApi().increment("collector", 3);
        platform.getAchievementsApi().increment("collector", 2);
        platform.getLeaderboardsApi().submitScore("high_scores", 100);
        platform.getAchievementsApi().showAchievements();
        printQueue();
        print("after 4 s:");
        // Waiting lets anything the signed-out calls posted with a delay start its screen before
        // it is read.
        waitSeconds(4);
        // The last screen started is kept so a result can be sent back to it.
        Intent signInScreen = printStartedScreens();

        print("the person at the sign-in screen picks player@example.com");
        // receiveResult delivers the result to onActivityResult with that screen's request code,
        // and GallaTiaOriginal passes it on to the platform API.
        mShadow.receiveResult(signInScreen, Activity.RESULT_OK, new Intent().putExtra(GoogleSignIn.EXTRA_ACCOUNT, "player@example.com"));
        print("signed-in account: %s", GoogleSignIn.getLastSignedInAccount(mActivity).getEmail());
        printStartedScreens();
        printQueue();
        printPlayGames();

        print("engine, signed in: unlock speed_run, score 250 on high_scores, show high_scores, show achievements");
        platform.getAchievementsApi().unlock("speed_run");
        platform.getLeaderboardsApi().submitScore("high_scores", 250);
        platform.getLeaderboardsApi().showLeaderboards("high_scores");
        platform.getAchievementsApi().showAchievements();
        printStartedScreens();
        printPlayGames();

        print("a result with request code 9002 is not acted on; the dummy platform API:");
        platform.onActivityResult(PlatformRequestCode.LEADERBOARD_UI.getId(), Activity.RESULT_OK, null);
        // A separate instance on the same activity, driven directly rather than through
        // Platform.getApiInstance().
        DummyPlatformApi dummy = new DummyPlatformApi(mActivity);
        dummy.getAchievementsApi().unlock("dummy_unlock");
        dummy.getAchievementsApi().increment("collector", 7);
        dummy.getLeaderboardsApi().submitScore("high_scores", 999);
        dummy.signIn();
        waitSeconds(4);
        printStartedScreens();
        printQueue();
        printPlayGames();

        // The same controller is passed on, so the later pause and resume reach VideoAds through
        // GallaTiaOriginal.
        runAds(controller);
    }

    private void runAds(ActivityController<GallaTiaOriginal> controller)
    {
        print("ads: the rewarded video loaded at start");
        // Echoes what was logged during setup, when AdsModule started the first rewarded video
        // load.
        waitAndPrintHeard(0);

        print("engine: loadFullScreenAdPopup, showFullScreenAdPopup(true); the person taps the ad; it closes after 5 s");
        AdsCppManager.loadFullScreenAdPopup();
        waitAndPrintHeard(0);
        AdsCppManager.showFullScreenAdPopup(true);
        waitAndPrintHeard(0);
        IronSource.tapShownAd();
        // Five seconds of looper time let the timed close run and its end be echoed.
        waitAndPrintHeard(5000);

        print("engine: showExitFullScreenAdPopup(false) after a load, then showExitFullScreenAdPopup() with nothing loaded");
        AdsCppManager.loadFullScreenAdPopup();
        waitAndPrintHeard(0);
        AdsCppManager.showExitFullScreenAdPopup(false);
        waitAndPrintHeard(5000);
        // The earlier interstitial was already used and none is loaded here, so this exercises the
        // show with nothing ready.
        AdsCppManager.showExitFullScreenAdPopup();
        waitAndPrintHeard(0);

        print("engine: moreGamesClicked after a load");
        AdsCppManager.loadFullScreenAdPopup();
        waitAndPrintHeard(0);
        AdsCppManager.moreGamesClicked();
        waitAndPrintHeard(5000);

        // VideoAds.canShow() is evaluated as an argument, before Show runs.
        print("engine: VideoAds.canShow() = %b; Show(\"shop_coins\"), watched to the end", VideoAds.canShow());
        VideoAds.Show("shop_coins");
        waitAndPrintHeard(5000);
        print("engine: Show(\"revive\"), the person closes it early");
        VideoAds.Show("revive");
        waitAndPrintHeard(0);
        // A dismissal that arrives before REWARDED makes RewardedVideoAd report the zone as
        // skipped and load the next video.
        IronSource.closeShownAd();
        waitAndPrintHeard(0);
        print("console publishes fake_no_fill_for_rv = true: canShow() = %b; Show(\"daily_bonus\")", publishAndCanShow("true"));
        VideoAds.Show("daily_bonus");
        waitAndPrintHeard(0);
        // Restores the flag so the later steps see real availability again.
        publishAndCanShow("false");

        print("console publishes expiration_for_rv_active = true; the activity pauses and resumes");
        FirebaseRemoteConfig.publish("expiration_for_rv_active", "true");
        // onPause then onResume are forwarded by GallaTiaOriginal to VideoAds, now with the
        // expiration flag published.
        controller.pause().resume();
        waitAndPrintHeard(0);

        // Arguments are evaluated left to right, so the first height is read before removeAds runs
        // and the second after it.
        print("banner height %d; engine: removeAds(); banner height %d", AdsCppManager.getBannerHeight(), removeAdsAndGetHeight());

        print("engine: updateIsPremium(true), loadFullScreenAdPopup, showFullScreenAdPopup()");
        // With premium set, AdsModule.showInterstitialAd tells the engine the ad finished without
        // showing anything.
        AdsCppManager.updateIsPremium(true);
        AdsCppManager.loadFullScreenAdPopup();
        AdsCppManager.showFullScreenAdPopup();
        waitAndPrintHeard(0);

        print("engine: setUseNonPersonalizedAds(true), setLocationToEEA(true)");
        AdsCppManager.setUseNonPersonalizedAds(true);
        AdsCppManager.setLocationToEEA(true);
        waitAndPrintHeard(0);
        // Reads the key AdsModule.setUseNonPersonalizedAds writes through the bridge's default
        // preferences. If it is absent, the read gives false.
        print("\"npa\" preference: %b", PreferenceManager.getDefaultSharedPreferences(mActivity).getBoolean("npa", false));

        // Writes a fixed ANDROID_ID into the device settings, so getTestDeviceId reads a set
        // value.
        Settings.Secure.putString(mActivity.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        print("device ANDROID_ID 9774d56d682e549c: getTestDeviceId() = %s; md5(\"gallatia\") = %s",
              AdsCppManager.getTestDeviceId(), AdsCppManager.md5("gallatia"));

        print("ad units: AdMob banner %s; MoPub video %s; MoPub native banner %s",
              AdsUnitProvider.getAdUnit(mActivity, AdType.BANNER),
              AdsUnitProvider.getAdUnit(mActivity, AdType.VIDEO, AdsUnitProvider.MEDIATOR_MOPUB),
              AdsUnitProvider.getAdUnit(mActivity, AdType.NATIVE_BANNER, AdsUnitProvider.MEDIATOR_MOPUB));
        // The interstitial unit is asked for again after the key is published, so the printed id
        // shows what is returned with it set.
        FirebaseRemoteConfig.publish("admob_inter_unit_id", "remote-admob-interstitial");
        print("console publishes admob_inter_unit_id: AdMob interstitial %s", AdsUnitProvider.getAdUnit(mActivity, AdType.INTERSTITIAL));
    }

    /**
     * The flag is published first, so the returned canShow value follows it.
     */
    private boolean publishAndCanShow(String fakeNoFill)
    {
        FirebaseRemoteConfig.publish("fake_no_fill_for_rv", fakeNoFill);
        return VideoAds.canShow();
    }

    /**
     * Running removal inside this helper lets the print take the height from before and after in
     * one argument list.
     */
    private int removeAdsAndGetHeight()
    {
        AdsCppManager.removeAds();
        return AdsCppManager.getBannerHeight();
    }
}
