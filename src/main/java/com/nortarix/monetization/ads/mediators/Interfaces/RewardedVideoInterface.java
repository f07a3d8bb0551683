/*
 * One mediator's rewarded video. Results reach the engine through the set listener, and a video
 * can be checked for expiry from its recorded load time.
 */
package com.nortarix.monetization.ads.mediators.Interfaces;

import android.app.Activity;

/**
 * A rewarded video of one mediator.
 */
public interface RewardedVideoInterface {
    void setListener(RewardedVideoListenerInterfce listener);

    void load();

    boolean isLoaded();

    /**
     * In RewardedVideoAd, a load time of 0 means the video never counts as expired.
     */
    void setLoadTime(long loadTime);

    boolean isExpired();

    void show(String zone);

    String getMediatorName();

    void onPause(Activity activity);

    void onResume(Activity activity);

    void onDestroy(Activity activity);
}
