/*
 * Records achievement unlocks and step increments through a platform client when getClient returns
 * one, and otherwise queues them in the default SharedPreferences so that postPendingData can
 * replay them later. Queued unlock ids go into the "pubAch" string set. Queued increment ids go
 * into "pubAchInc", and each id's running step total is stored as an int under the id itself.
 * Showing achievements without a client sets a pending flag and starts sign-in.
 * processPendingActions then posts the queued data and shows the screen once, without starting
 * sign-in again.
 */
package gallatia.classic.api;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.nortarix.crosspromotion.CrossPromotion;

import java.util.HashSet;
import java.util.Set;

public abstract class AbstractAchievementsApi implements AchievementsApi
{
    /**
     * Set when a show request had to start sign-in; cleared by showPendingAchievementsIntent or
     * resetPendingActions.
     */
    private boolean _isAchievementShowPending;

    /**
     * May return null when no platform client is usable; unlock, increment and showAchievements
     * test for null to choose between the client and the offline path.
     */
    protected abstract AchievementsClientApi getClient();

    public boolean getIsAchievementShowPending()
    {
        return _isAchievementShowPending;
    }

    public void increment(String achievementId, int numSteps)
    {
        AchievementsClientApi client = getClient();
        if ( client != null )
        {
            client.increment(achievementId, numSteps);
        }
        else
        {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(Platform.getApiInstance().getActivity());
            // Copy the stored set, the returned instance must not be modified
            Set<String> pendingIds = new HashSet<>(prefs.getStringSet("pubAchInc", new HashSet<>()));
            pendingIds.add(achievementId);
            // Offline totals add up: increment("a", 2) then increment("a", 3) stores 5 under the
            // key "a", and "a" is listed once in "pubAchInc".
            int val = prefs.getInt(achievementId, 0);
            val += numSteps;
            SharedPreferences.Editor editor = prefs.edit();
            editor.putStringSet("pubAchInc", pendingIds);
            editor.putInt(achievementId, val);
            // commit writes synchronously, so the queued entry is stored before the method
            // returns.
            editor.commit();
        }
    }

    /**
     * Replays every queued unlock, then every summed increment, then empties both id sets and the
     * posted totals.
     */
    public void postPendingData()
    {
        AchievementsClientApi client = getClient();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(Platform.getApiInstance().getActivity());
        Set<String> pendingIds = prefs.getStringSet("pubAch", new HashSet<>());
        for(String id : pendingIds)
        {
            client.unlock(id);
        }
        SharedPreferences.Editor editor = prefs.edit();
        pendingIds = prefs.getStringSet("pubAchInc", new HashSet<>());
        for(String id : pendingIds)
        {
            // Sends the whole stored total in one call, or 0 when no int is stored for the id.
            client.increment(id, prefs.getInt(id, 0));
            // The posted total is removed, so steps queued later are not posted twice
            editor.remove(id);
        }
        // Both queues are emptied only after every client call above has been made.
        editor.putStringSet("pubAch", new HashSet<>());
        editor.putStringSet("pubAchInc", new HashSet<>());
        editor.commit();
    }

    public void processPendingActions()
    {
        // Queued data is posted before the achievements screen is shown.
        postPendingData();
        showPendingAchievementsIntent();
    }

    public void resetPendingActions()
    {
        // Only the show request is dropped; queued unlocks and increments stay in preferences.
        _isAchievementShowPending = false;
    }

    public void showAchievements()
    {
        // true lets a missing client start the sign-in flow.
        showAchievements(true);
    }

    public void unlock(String achievementId)
    {
        AchievementsClientApi client = getClient();
        if ( client != null )
        {
            client.unlock(achievementId);
        }
        else
        {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(Platform.getApiInstance().getActivity());
            // Copy the stored set, the returned instance must not be modified
            Set<String> pendingIds = new HashSet<>(prefs.getStringSet("pubAch", new HashSet<>()));
            pendingIds.add(achievementId);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putStringSet("pubAch", pendingIds);
            editor.commit();
        }
    }


    /**
     * With false, a client that is still missing after sign-in does nothing instead of starting
     * sign-in again.
     */
    private void showAchievements(boolean showLoginFlowIfNeeded )
    {
        AchievementsClientApi client = getClient();
        if ( client != null )
        {
            CrossPromotion.nativeOpened();
            client.showAchievements();
        }
        else if ( showLoginFlowIfNeeded )
        {
            _isAchievementShowPending = true;
            Platform.getApiInstance().signIn();
        }
    }

    private void showPendingAchievementsIntent()
    {
        if ( _isAchievementShowPending )
        {
            // Cleared before showing, so a second call does not reopen the screen.
            _isAchievementShowPending = false;
            showAchievements(false);
        }
    }
}
