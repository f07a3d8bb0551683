package gallatia.classic.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.games.Games;

import gallatia.classic.api.PlatformApi;
import gallatia.classic.api.Platform;
import gallatia.classic.api.dummy.DummyPlatformApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/**
 * The start: GallaTiaOriginal comes up under Robolectric, then this driver plays the host's part
 * (the engine's calls into the Java side, the person at the Google sign-in screen) and prints what
 * comes back. Not a test: run it with -Dtest=StartRun.
 */
@RunWith(RobolectricTestRunner.class)
public class StartRun
{
    private GallaTiaOriginal mActivity;
    private ShadowActivity mShadow;

    private static void print(String format, Object... args)
    {
        System.out.println("[start] " + String.format(format, args));
    }

    private void waitSeconds(int seconds)
    {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Prints each screen started for a result, and returns the last one. */
    private Intent printStartedScreens()
    {
        Intent last = null;
        for (ShadowActivity.IntentForResult started; (started = mShadow.getNextStartedActivityForResult()) != null; )
        {
            print("screen started: %s, request code %d", started.intent, started.requestCode);
            last = started.intent;
        }
        return last;
    }

    private void printQueue()
    {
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
        mActivity = Robolectric.buildActivity(GallaTiaOriginal.class).setup().get();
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
        waitSeconds(4);
        Intent signInScreen = printStartedScreens();

        print("the person at the sign-in screen picks player@example.com");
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
        platform.onActivityResult(9002, Activity.RESULT_OK, null);
        DummyPlatformApi dummy = new DummyPlatformApi(mActivity);
        dummy.getAchievementsApi().unlock("dummy_unlock");
        dummy.getAchievementsApi().increment("collector", 7);
        dummy.getLeaderboardsApi().submitScore("high_scores", 999);
        dummy.signIn();
        waitSeconds(4);
        printStartedScreens();
        printQueue();
        printPlayGames();
    }
}
