package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Play Games leaderboards client: keeps one player's best score per leaderboard.
 */
public class LeaderboardsClient
{
    public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
    public static final String EXTRA_LEADERBOARD_ID = "leaderboardId";

    private final Map<String, Long> mBestScores = new HashMap<>();

    public void submitScore(String leaderboardId, long score)
    {
        // Keeps only the higher score in memory, whereas the real client submits each score to the
        // Play Games servers.
        mBestScores.merge(leaderboardId, score, Math::max);
    }

    public Task<Intent> getLeaderboardIntent(String leaderboardId)
    {
        return Tasks.forResult(new Intent(ACTION_SHOW_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId));
    }

    public Long getScore(String leaderboardId)
    {
        return mBestScores.get(leaderboardId);
    }

    @Override
    public String toString()
    {
        return "best scores " + mBestScores;
    }
}
