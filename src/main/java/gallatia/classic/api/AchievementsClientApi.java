/*
 * Achievement calls forwarded to a signed-in platform client, as GoogleAchievementsClientApi does.
 */
package gallatia.classic.api;

public interface AchievementsClientApi
{
    public void increment(String achievementId, int numSteps);
    public void showAchievements();
    public void unlock(String achievementId);
}
