/*
 * Holds the activity and the leaderboards and achievements APIs, and routes sign-in outcomes to
 * them. onActivityResult forwards only the sign-in request code, on the UI thread, to the
 * subclass's onSignInResult. In GooglePlatformApi that call leads to onSignInSuccess or
 * onSignInFailure. Success replays at most one pending action, while failure clears the pending
 * show requests of both APIs.
 */
package gallatia.classic.api;

import android.app.Activity;
import android.content.Intent;

import com.nortarix.global_module.Logger;

public abstract class AbstractPlatformApi implements PlatformApi
{
    protected final Activity _activity;
    protected final LeaderboardsApi _leaderboardsApi;
    protected final AchievementsApi _achievementsApi;

    public AbstractPlatformApi(Activity activity, LeaderboardsApi leaderboardsApi, AchievementsApi achievementsApi)
    {
        _activity = activity;
        _leaderboardsApi = leaderboardsApi;
        _achievementsApi = achievementsApi;
    }

    public AchievementsApi getAchievementsApi()
    {
        return _achievementsApi;
    }

    public Activity getActivity()
    {
        return _activity;
    }

    public LeaderboardsApi getLeaderboardsApi()
    {
        return _leaderboardsApi;
    }

    @Override
    public void onActivityResult( final int requestCode, final int resultCode, final Intent data )
    {
        Logger.logmsg("GeneralAllMsg", "resultCode code [%d]", requestCode);

        _activity.runOnUiThread(
            new Runnable()
            {
                @Override
                public void run()
                {
                    // Only SIGN_IN is handled; results for the leaderboard and achievements screen
                    // codes are ignored here.
                    if (requestCode == PlatformRequestCode.SIGN_IN.getId())
                    {
                        Logger.logmsg("GeneralAllMsg", "platform api handling request code [%d]", requestCode);
                        onSignInResult(resultCode, data );
                    }
                }
            }
        );
    }

    protected abstract void onSignInResult(int resultCode, Intent data);
    protected void onSignInFailure(String reason)
    {
        Logger.logmsg("GeneralAllMsg", "platform API failed. Reason is [%s]", reason);

        // Dropping the pending show requests keeps them from replaying on a later successful
        // sign-in.
        _achievementsApi.resetPendingActions();
        _leaderboardsApi.resetPendingActions();

        Logger.logmsg("GeneralAllMsg", reason);
    }

    protected void onSignInSuccess()
    {
        Logger.logmsg("GeneralAllMsg", "platform API onSignInSuccess");


        // Only one branch runs: a pending achievements show is served first, and if a leaderboard
        // show is also pending it stays flagged until a later success.
        if ( _achievementsApi.getIsAchievementShowPending() )
        {
            _achievementsApi.processPendingActions();
        }
        else if ( _leaderboardsApi.getIsLeaderboardshowPending() )
        {
            _leaderboardsApi.processPendingActions();
        }
        else
        {
            // With no pending show, queued achievement data is still posted; the achievements
            // branch posts it through processPendingActions, but the leaderboard branch does not.
            _achievementsApi.postPendingData();
        }
    }
}
