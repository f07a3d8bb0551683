/*
 * Entry point that exposes the activity and both game-service APIs, starts silent or interactive
 * sign-in, and receives activity results.
 */
package gallatia.classic.api;

import android.app.Activity;
import android.content.Intent;

public interface PlatformApi
{
    public AchievementsApi getAchievementsApi();
    public Activity getActivity();
    public LeaderboardsApi getLeaderboardsApi();
    public void onActivityResult(int requestCode, int resultCode, Intent data);
    public void signIn();
    public void silentSignIn();
}
