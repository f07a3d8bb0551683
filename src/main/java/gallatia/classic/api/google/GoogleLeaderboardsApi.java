/*
 * Builds a Play Games leaderboards client on each call from the last signed-in Google account,
 * with no caching between calls. When no account is stored it returns null, which makes the base
 * class drop scores or start sign-in for a show request.
 */
package gallatia.classic.api.google;

import android.app.Activity;

import gallatia.classic.api.AbstractLeaderboardsApi;
import gallatia.classic.api.LeaderboardsClientApi;
import gallatia.classic.api.Platform;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.LeaderboardsClient;

public class GoogleLeaderboardsApi extends AbstractLeaderboardsApi
{
    @Override
    protected LeaderboardsClientApi getClient()
    {
        Activity activity = Platform.getApiInstance().getActivity();
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(activity);
        if ( account == null )
        {
            return null;
        }
        LeaderboardsClient leaderboardsClient = Games.getLeaderboardsClient(activity, account);
        return new GoogleLeaderboardsClientApi(leaderboardsClient);
    }
}
