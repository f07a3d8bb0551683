/*
 * Forwards achievement calls to a Play Games AchievementsClient. Unlock and increment return
 * without waiting for the service, so their results are not observed.
 */
package gallatia.classic.api.google;

import gallatia.classic.api.AchievementsClientApi;
import gallatia.classic.api.Platform;
import gallatia.classic.api.PlatformRequestCode;

import com.google.android.gms.games.AchievementsClient;

public class GoogleAchievementsClientApi implements AchievementsClientApi
{
    private final AchievementsClient _achievementsClient;

    public GoogleAchievementsClientApi(AchievementsClient achievementsClient)
    {
        _achievementsClient = achievementsClient;
    }

    public void increment(String achievementId, int numSteps)
    {
        _achievementsClient.increment(achievementId, numSteps);
    }

    public void showAchievements()
    {
        // The screen opens only after the intent task succeeds, and a failed task opens nothing.
        // Its result returns with the ACHIEVEMENTS_UI code, which AbstractPlatformApi ignores.
        _achievementsClient.getAchievementsIntent().addOnSuccessListener( intent ->
                Platform.getApiInstance().getActivity().startActivityForResult(intent, PlatformRequestCode.ACHIEVEMENTS_UI.getId()));
    }

    public void unlock(String achievementId)
    {
        _achievementsClient.unlock(achievementId);
    }
}
