/*
 * Achievements API whose client is always null, so unlocks and increments always take the
 * preferences queue and showing takes the sign-in path.
 */
package gallatia.classic.api.dummy;

import gallatia.classic.api.AbstractAchievementsApi;
import gallatia.classic.api.AchievementsClientApi;

public class DummyAchievementsApi extends AbstractAchievementsApi
{
    @Override
    protected AchievementsClientApi getClient()
    {
        return null;
    }
}
