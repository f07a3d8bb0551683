/*
 * Platform whose sign-in methods do nothing, wired to the dummy leaderboards and achievements
 * APIs.
 */
package gallatia.classic.api.dummy;

import android.app.Activity;
import android.content.Intent;

import gallatia.classic.api.AbstractPlatformApi;

public class DummyPlatformApi extends AbstractPlatformApi
{
    public DummyPlatformApi(Activity activity)
    {
        super(activity, new DummyLeaderboardsApi(), new DummyAchievementsApi());
    }

    /**
     * No result is handled, so this class never reaches onSignInSuccess or onSignInFailure, and
     * pending show requests stay flagged.
     */
    @Override
    protected void onSignInResult(int resultCode, Intent data)
    {

    }

    @Override
    public void signIn()
    {

    }

    @Override
    public void silentSignIn()
    {

    }
}
