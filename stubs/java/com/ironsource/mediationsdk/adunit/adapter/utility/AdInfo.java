package com.ironsource.mediationsdk.adunit.adapter.utility;

/** Stand-in for the IronSource SDK's ad info: the ad unit the ad belongs to. */
public class AdInfo
{
    private final String mAdUnit;

    public AdInfo(String adUnit)
    {
        mAdUnit = adUnit;
    }

    @Override
    public String toString()
    {
        return mAdUnit;
    }
}
