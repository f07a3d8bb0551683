/*
 * Forwards leaderboard calls to a Play Games LeaderboardsClient. submitScore returns without
 * waiting for the service.
 */
package gallatia.classic.api.google;

import gallatia.classic.api.LeaderboardsClientApi;
import gallatia.classic.api.Platform;
import gallatia.classic.api.PlatformRequestCode;

import com.google.android.gms.games.LeaderboardsClient;

public class GoogleLeaderboardsClientApi implements LeaderboardsClientApi
{
    private final LeaderboardsClient _leaderboardsClient;

    public GoogleLeaderboardsClientApi(LeaderboardsClient leaderboardsClient)
    {
        _leaderboardsClient = leaderboardsClient;
    }

    public void showLeaderboards(String leaderboardId)
    {
        // The screen opens only after the intent task succeeds; its result returns with the
        // LEADERBOARD_UI code, which AbstractPlatformApi ignores.
        _leaderboardsClient.getLeaderboardIntent(leaderboardId).addOnSuccessListener (
                intent -> Platform.getApiInstance().getActivity().startActivityForResult(intent, PlatformRequestCode.LEADERBOARD_UI.getId())
        );
    }

    public void submitScore(String leaderboardId, long score)
    {
        _leaderboardsClient.submitScore(leaderboardId, score);
    }
}
