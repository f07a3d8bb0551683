package com.ironsource.mediationsdk.sdk;

/** Stand-in for the IronSource SDK's demand-only interstitial listener; the code only ever clears it. */
public interface ISDemandOnlyInterstitialListener
{
    void onInterstitialAdReady(String instanceId);
}
