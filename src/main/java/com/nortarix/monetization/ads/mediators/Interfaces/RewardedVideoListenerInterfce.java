package com.nortarix.monetization.ads.mediators.Interfaces;

/**
 * Hears a rewarded video's availability and how it ended.
 */
public interface RewardedVideoListenerInterfce {
    void videoAvailable(boolean available);

    void videoFinished(String zone, boolean isSkiped);
}
