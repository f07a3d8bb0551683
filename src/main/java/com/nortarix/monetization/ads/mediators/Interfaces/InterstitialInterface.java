package com.nortarix.monetization.ads.mediators.Interfaces;

/**
 * A full-screen interstitial of one mediator.
 */
public interface InterstitialInterface {
    void load();

    boolean isLoaded();

    boolean isLoading();

    void show();
}
