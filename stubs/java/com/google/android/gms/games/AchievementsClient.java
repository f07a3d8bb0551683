package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the Play Games achievements client: keeps one player's unlocked ids and step
 * totals per id.
 */
public class AchievementsClient
{
    public static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";

    private final Set<String> mUnlocked = new HashSet<>();
    private final Map<String, Integer> mSteps = new HashMap<>();

    public void unlock(String achievementId)
    {
        mUnlocked.add(achievementId);
    }

    public void increment(String achievementId, int numSteps)
    {
        // Steps add up here with no limit and never unlock anything, unlike Play Games, where
        // steps stop at the achievement's total and it unlocks.
        mSteps.merge(achievementId, numSteps, Integer::sum);
    }

    public Task<Intent> getAchievementsIntent()
    {
        return Tasks.forResult(new Intent(ACTION_SHOW_ACHIEVEMENTS));
    }

    public boolean isUnlocked(String achievementId)
    {
        return mUnlocked.contains(achievementId);
    }

    public int getSteps(String achievementId)
    {
        return mSteps.getOrDefault(achievementId, 0);
    }

    @Override
    public String toString()
    {
        return "unlocked " + mUnlocked + ", steps " + mSteps;
    }
}
