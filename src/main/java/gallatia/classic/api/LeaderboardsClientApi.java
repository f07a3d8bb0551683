/*
 * Leaderboard calls forwarded to a signed-in platform client, as GoogleLeaderboardsClientApi does.
 */
package gallatia.classic.api;

public interface LeaderboardsClientApi
{
    public void showLeaderboards(String leaderboardId);
    public void submitScore(String leaderboardId, long score);
}
