package com.ironsource.mediationsdk.model;

/** Stand-in for the IronSource SDK's placement: its name and the reward it gives. */
public class Placement
{
    private final String mPlacementName;
    private final String mRewardName;
    private final int mRewardAmount;

    public Placement(String placementName, String rewardName, int rewardAmount)
    {
        mPlacementName = placementName;
        mRewardName = rewardName;
        mRewardAmount = rewardAmount;
    }

    @Override
    public String toString()
    {
        return mPlacementName + " (" + mRewardAmount + " " + mRewardName + ")";
    }
}
