/*
 * Builds a Play Games achievements client on each call from the last signed-in Google account,
 * with no caching between calls. When no account is stored it returns null, which makes the base
 * class queue unlocks and increments or start sign-in.
 */
package gallatia.classic.api.google;

import android.app.Activity;

import gallatia.classic.api.AbstractAchievementsApi;
import gallatia.classic.api.AchievementsClientApi;
import gallatia.classic.api.Platform;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.Games;

public class GoogleAchievementsApi extends AbstractAchievementsApi
{
    @Override
    protected AchievementsClientApi getClient()
    {
        Activity activity = Platform.getApiInstance().getActivity();
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(activity);
        if ( account == null )
        {
            return null;
        }
        AchievementsClient achievementsClient = Games.getAchievementsClient(activity, account);
        return new GoogleAchievementsClientApi(achievementsClient);
    }
}
