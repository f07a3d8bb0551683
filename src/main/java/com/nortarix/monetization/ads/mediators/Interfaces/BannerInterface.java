package com.nortarix.monetization.ads.mediators.Interfaces;

/**
 * A banner at the bottom of the game's screen.
 */
public interface BannerInterface {
    void show();

    /** The shown banner's height in pixels, 0 when none is shown. */
    int getHeight();

    void remove();
}
