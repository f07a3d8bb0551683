package com.nortarix.monetization.ads.mediators.Interfaces;

/**
 * Starts a mediator's SDK for each ad type.
 */
public interface InitializerInterface {
    void initBanner();

    void initInterstitial();

    void initRewardedVideo();
}
