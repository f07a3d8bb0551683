/*
 * Robolectric tests of the platform API's Google sign-in flow through the activity's
 * started-for-result intents. While signed out, achievements are queued in default
 * SharedPreferences and posted when sign-in succeeds. Requests to show an achievements or
 * leaderboards screen wait for sign-in and are replayed or dropped by its outcome. Games clients
 * are looked up by the last signed-in account's e-mail, so the assertions read what actually
 * reached the client.
 */
package gallatia.classic.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.LeaderboardsClient;

import gallatia.classic.ProcessState;
import gallatia.classic.api.dummy.DummyPlatformApi;
import gallatia.classic.api.google.GooglePlatformApi;
import gallatia.classic.main.GallaTiaOriginal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PlatformTest
{
    static final String PLAYER = "player@example.com";

    private GallaTiaOriginal _activity;
    private ShadowActivity _shadow;

    @Before
    public void startActivity() throws Exception
    {
        ProcessState.reset();
        _activity = Robolectric.buildActivity(GallaTiaOriginal.class).setup().get();
        _shadow = shadowOf(_activity);
    }

    private static void waitSeconds(int seconds)
    {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The person at the sign-in screen picks an account, or cancels when email is null. */
    private void answerSignInScreen(String email)
    {
        // The sign-in screen is requested four seconds after start.
        waitSeconds(4);
        Intent request = null;
        // Drains every started intent and keeps the last one, so earlier requests do not hide the
        // sign-in request.
        for (ShadowActivity.IntentForResult next; (next = _shadow.getNextStartedActivityForResult()) != null; )
        {
            request = next.intent;
        }
        assertEquals(GoogleSignIn.ACTION_SIGN_IN, request.getAction());
        Intent answer = new Intent();
        if (email != null)
        {
            answer.putExtra(GoogleSignIn.EXTRA_ACCOUNT, email);
        }
        // A cancel sends RESULT_CANCELED with no account extra, which sign-in reads as a failure.
        _shadow.receiveResult(request, email == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, answer);
    }

    private int nextRequestCode()
    {
        ShadowActivity.IntentForResult started = _shadow.getNextStartedActivityForResult();
        // -1 means no activity was started since the last read.
        return started == null ? -1 : started.requestCode;
    }

    private SharedPreferences prefs()
    {
        return PreferenceManager.getDefaultSharedPreferences(_activity);
    }

    private AchievementsClient achievements()
    {
        // Needs a signed-in account; each e-mail has its own client holding that player's data.
        return Games.getAchievementsClient(_activity, GoogleSignIn.getLastSignedInAccount(_activity));
    }

    private LeaderboardsClient leaderboards()
    {
        return Games.getLeaderboardsClient(_activity, GoogleSignIn.getLastSignedInAccount(_activity));
    }

    @Test
    public void startRequestsTheSignInScreenFourSecondsLater()
    {
        assertTrue(Platform.getApiInstance() instanceof GooglePlatformApi);
        // 3800 ms in, nothing is requested; another 200 ms reaches the four-second mark.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3800));
        assertNull(_shadow.getNextStartedActivityForResult());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(PlatformRequestCode.SIGN_IN.getId(), nextRequestCode());
    }

    /**
     * Clearing the Platform singleton lets the new activity build a fresh API, while the signed-in
     * account kept by GoogleSignIn survives, as it would across a restart.
     */
    private GallaTiaOriginal startAgain() throws Exception
    {
        Field platform = Platform.class.getDeclaredField("instance");
        platform.setAccessible(true);
        platform.set(null, null);
        return Robolectric.buildActivity(GallaTiaOriginal.class).setup().get();
    }

    @Test
    public void laterStartsWithAnAccountAskForNoSignIn() throws Exception
    {
        answerSignInScreen(PLAYER);
        GallaTiaOriginal again = startAgain();
        waitSeconds(4);
        assertNull(shadowOf(again).getNextStartedActivityForResult());

        // 3600 s is exactly the one-hour token lifetime, so the account is expired, yet the next
        // start still opens no sign-in screen.
        waitSeconds(3600);
        assertTrue(GoogleSignIn.getLastSignedInAccount(_activity).isExpired());
        again = startAgain();
        waitSeconds(4);
        assertNull("an expired account is signed in silently", shadowOf(again).getNextStartedActivityForResult());
    }

    @Test
    public void signInSuccessPostsQueuedDataAndEmptiesTheQueue()
    {
        AchievementsApi api = Platform.getApiInstance().getAchievementsApi();
        api.unlock("first_win");
        // Signed-out increments are summed in a preference named by the id: 3 + 2 = 5.
        api.increment("collector", 3);
        api.increment("collector", 2);
        assertEquals(5, prefs().getInt("collector", 0));
        assertTrue(prefs().getStringSet("pubAch", null).contains("first_win"));

        answerSignInScreen(PLAYER);

        assertTrue(achievements().isUnlocked("first_win"));
        assertEquals(5, achievements().getSteps("collector"));
        assertTrue(prefs().getStringSet("pubAch", null).isEmpty());
        assertTrue(prefs().getStringSet("pubAchInc", null).isEmpty());
        // The summed total is removed once posted, so a later sign-in does not post it twice.
        assertFalse("a posted total is not posted again", prefs().contains("collector"));
        assertEquals(-1, nextRequestCode());
    }

    @Test
    public void signedInUnlocksAndIncrementsGoStraightToTheClient()
    {
        answerSignInScreen(PLAYER);
        AchievementsApi api = Platform.getApiInstance().getAchievementsApi();
        api.unlock("first_win");
        api.increment("collector", 4);
        assertTrue(achievements().isUnlocked("first_win"));
        assertEquals(4, achievements().getSteps("collector"));
        assertFalse(prefs().contains("collector"));
    }

    @Test
    public void onlyTheSignInRequestCodeIsActedOn()
    {
        Intent answer = new Intent().putExtra(GoogleSignIn.EXTRA_ACCOUNT, PLAYER);
        // The request code is not SIGN_IN, so the account in the answer is ignored.
        Platform.getApiInstance().onActivityResult(PlatformRequestCode.LEADERBOARD_UI.getId(), Activity.RESULT_OK, answer);
        assertNull(GoogleSignIn.getLastSignedInAccount(_activity));
    }

    @Test
    public void showAchievementsSignedInOpensTheScreen()
    {
        answerSignInScreen(PLAYER);
        Platform.getApiInstance().getAchievementsApi().showAchievements();
        assertEquals(PlatformRequestCode.ACHIEVEMENTS_UI.getId(), nextRequestCode());
    }

    @Test
    public void pendingAchievementsScreenOpensOnceAfterSignInAndWinsOverLeaderboard()
    {
        Platform.getApiInstance().getLeaderboardsApi().showLeaderboards("high_scores");
        Platform.getApiInstance().getAchievementsApi().showAchievements();

        answerSignInScreen(PLAYER);

        // Only one screen opens, the achievements one, and its pending flag is cleared.
        assertEquals(PlatformRequestCode.ACHIEVEMENTS_UI.getId(), nextRequestCode());
        assertEquals(-1, nextRequestCode());
        assertFalse(Platform.getApiInstance().getAchievementsApi().getIsAchievementShowPending());
        waitSeconds(4);
        assertEquals("the replay starts no second sign-in", -1, nextRequestCode());
    }

    @Test
    public void failedSignInDropsPendingShows()
    {
        Platform.getApiInstance().getAchievementsApi().showAchievements();
        Platform.getApiInstance().getLeaderboardsApi().showLeaderboards("high_scores");
        // Cancelling clears both pending flags, so the later successful sign-in opens nothing.
        answerSignInScreen(null);

        assertFalse(Platform.getApiInstance().getAchievementsApi().getIsAchievementShowPending());
        assertFalse(Platform.getApiInstance().getLeaderboardsApi().getIsLeaderboardshowPending());
        Platform.getApiInstance().signIn();
        answerSignInScreen(PLAYER);
        assertEquals(-1, nextRequestCode());
    }

    @Test
    public void leaderboardScoresAreDroppedSignedOutAndShowWaitsForSignIn()
    {
        LeaderboardsApi api = Platform.getApiInstance().getLeaderboardsApi();
        // A score submitted while signed out is not queued: after sign-in the client still has no
        // score.
        api.submitScore("high_scores", 100);
        api.showLeaderboards("high_scores");

        answerSignInScreen(PLAYER);

        ShadowActivity.IntentForResult shown = _shadow.getNextStartedActivityForResult();
        assertEquals(PlatformRequestCode.LEADERBOARD_UI.getId(), shown.requestCode);
        assertEquals("high_scores", shown.intent.getStringExtra(LeaderboardsClient.EXTRA_LEADERBOARD_ID));
        assertNull(leaderboards().getScore("high_scores"));
        api.submitScore("high_scores", 250);
        // Once signed in, a submit goes straight to the client.
        assertEquals(Long.valueOf(250), leaderboards().getScore("high_scores"));
    }

    @Test
    public void dummyPlatformQueuesAchievementsDropsScoresAndNeverSignsIn()
    {
        // Lets the Google platform's startup sign-in request fire and then clears it, so it is not
        // counted against the dummy.
        waitSeconds(4);
        _shadow.clearNextStartedActivities();
        DummyPlatformApi dummy = new DummyPlatformApi(_activity);
        dummy.getAchievementsApi().unlock("first_win");
        dummy.getAchievementsApi().increment("collector", 2);
        dummy.getLeaderboardsApi().submitScore("high_scores", 100);
        dummy.signIn();
        dummy.silentSignIn();
        waitSeconds(4);

        assertTrue(prefs().getStringSet("pubAch", null).contains("first_win"));
        // The dummy queues achievements in the same preferences as the Google platform but never
        // requests sign-in.
        assertEquals(2, prefs().getInt("collector", 0));
        assertEquals(-1, nextRequestCode());
    }
}
