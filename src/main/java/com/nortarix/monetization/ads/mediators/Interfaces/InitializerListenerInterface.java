package com.nortarix.monetization.ads.mediators.Interfaces;

/**
 * Hears which mediator has been started for each ad type.
 */
public interface InitializerListenerInterface {
    void bannerInitialized(String i_mediator);

    void interstitialInitialized(String i_mediator);

    void rewardedVideoInitialized(String i_mediator);
}
