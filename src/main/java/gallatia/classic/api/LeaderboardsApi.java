/*
 * Leaderboard operations the game calls, including the pending-show flag that AbstractPlatformApi
 * checks after sign-in.
 */
package gallatia.classic.api;

public interface LeaderboardsApi
{
    public boolean getIsLeaderboardshowPending();
    public void processPendingActions();
    public void resetPendingActions();
    public void showLeaderboards(String leaderboardId);
    public void submitScore(String leaderboardId, long score);

}
