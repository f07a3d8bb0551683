package com.google.android.gms.games;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Play Games: each signed-in player (by e-mail) has one achievements client and one
 * leaderboards client, which keep that player's data for the rest of the process.
 */
public final class Games
{
    private static final Map<String, AchievementsClient> sAchievementsClients = new HashMap<>();
    private static final Map<String, LeaderboardsClient> sLeaderboardsClients = new HashMap<>();

    public static AchievementsClient getAchievementsClient(Activity activity, GoogleSignInAccount account)
    {
        return sAchievementsClients.computeIfAbsent(account.getEmail(), email -> new AchievementsClient());
    }

    public static LeaderboardsClient getLeaderboardsClient(Activity activity, GoogleSignInAccount account)
    {
        return sLeaderboardsClients.computeIfAbsent(account.getEmail(), email -> new LeaderboardsClient());
    }

    public static GamesClient getGamesClient(Activity activity, GoogleSignInAccount account)
    {
        return new GamesClient();
    }
}
