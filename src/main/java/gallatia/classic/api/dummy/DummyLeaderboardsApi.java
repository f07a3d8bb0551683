/*
 * Leaderboards API whose client is always null, so scores are always dropped and every show
 * request takes the sign-in path.
 */
package gallatia.classic.api.dummy;

import gallatia.classic.api.AbstractLeaderboardsApi;
import gallatia.classic.api.LeaderboardsClientApi;

public class DummyLeaderboardsApi extends AbstractLeaderboardsApi
{
    @Override
    protected LeaderboardsClientApi getClient()
    {
        return null;
    }
}
