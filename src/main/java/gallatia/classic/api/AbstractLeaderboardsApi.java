/*
 * Opens leaderboard screens and submits scores through a platform client when getClient returns
 * one. A show request made without a client remembers the leaderboard id, sets a pending flag and
 * starts sign-in. processPendingActions later replays that request once, with sign-in disabled.
 * Scores submitted without a client are dropped rather than queued.
 */
package gallatia.classic.api;

import com.nortarix.crosspromotion.CrossPromotion;

public abstract class AbstractLeaderboardsApi implements LeaderboardsApi
{
    private boolean _isLeaderboardshowPending;
    /**
     * Leaderboard id for the replayed show; cleared together with the flag by resetPendingActions.
     */
    private String _pendingLeaderboardsId;

    public boolean getIsLeaderboardshowPending()
    {
        return _isLeaderboardshowPending;
    }

    public void processPendingActions()
    {
        if ( _isLeaderboardshowPending)
        {
            // Cleared before the replay, and false is passed, so a still-missing client does not
            // start sign-in again.
            _isLeaderboardshowPending = false;
            showLeaderboards(_pendingLeaderboardsId, false);
        }
    }

    public void resetPendingActions()
    {
        _isLeaderboardshowPending = false;
        _pendingLeaderboardsId = null;
    }

    public void showLeaderboards(String leaderboardId)
    {
        showLeaderboards(leaderboardId, true);
    }

    public void submitScore(String leaderboardId, long score)
    {
        LeaderboardsClientApi client = getClient();
        // Without a client the score is discarded; unlike achievements, nothing is stored for
        // later.
        if ( client != null )
        {
            client.submitScore(leaderboardId, score);
        }
    }

    protected abstract LeaderboardsClientApi getClient();

    private void showLeaderboards(String leaderboardId, boolean showLoginFlowIfNeeded )
    {
        LeaderboardsClientApi client = getClient();
        if ( client != null )
        {
            CrossPromotion.nativeOpened();
            client.showLeaderboards(leaderboardId);
        }
        else if ( showLoginFlowIfNeeded )
        {
            _isLeaderboardshowPending = true;
            _pendingLeaderboardsId = leaderboardId;
            Platform.getApiInstance().signIn();
        }
    }
}
