/*
 * Achievement operations the game calls, implemented by AbstractAchievementsApi, which queues work
 * while no client exists and replays it after sign-in.
 */
package gallatia.classic.api;

public interface AchievementsApi
{
    public boolean getIsAchievementShowPending();
    public void increment(String achievementId, int numSteps);
    public void postPendingData();
    public void processPendingActions();
    public void resetPendingActions();
    public void showAchievements();
    public void unlock(String achievementId);
}
