/*
 * Resets static fields by reflection, so each test starts from the static state of a new process
 * rather than whatever the previous test in the same JVM left behind.
 */
package gallatia.classic;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.games.Games;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.ironsource.mediationsdk.IronSource;
import com.nortarix.monetization.ads.AdsModule;

import gallatia.classic.api.Platform;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * What lives for the whole process (the platform API, the stand-ins' state, the ads flags) is
 * cleared, so each test starts as a new process would.
 */
public final class ProcessState
{
    public static void reset() throws Exception
    {
        clear(Platform.class, "instance");
        clear(GoogleSignIn.class, "sLastSignedInAccount");
        clear(Games.class, "sAchievementsClients", "sLeaderboardsClients");
        clear(FirebaseRemoteConfig.class, "sPublished");
        // Each name must be a declared static field of the class given, or getDeclaredField
        // throws.
        clear(IronSource.class, "sInterstitialListener", "sRewardedVideoListener", "sInterstitialReady",
              "sRewardedVideoAvailable", "sShowing");
        clear(AdsModule.class, "sIsPremium", "sShouldCallVideoAvailable");
    }

    private static void clear(Class<?> owner, String... names) throws Exception
    {
        for (String name : names)
        {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            // Booleans go back to false and other references to null. Maps are emptied in place,
            // which also works for final fields that cannot be reassigned.
            if (field.getType() == boolean.class)
            {
                field.setBoolean(null, false);
            }
            else if (field.get(null) instanceof Map)
            {
                ((Map<?, ?>) field.get(null)).clear();
            }
            else
            {
                field.set(null, null);
            }
        }
    }
}
