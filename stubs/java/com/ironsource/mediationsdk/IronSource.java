package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.logger.LogListener;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyInterstitialListener;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;

/**
 * Stand-in for the IronSource ad SDK. A rewarded video is ready after init, an interstitial after
 * loadInterstitial, a banner fills after loadBanner. A shown ad opens at once and, after
 * AD_PLAY_MS, closes by itself (a rewarded video rewards first). The person watching may tap the
 * ad or close it early (tapShownAd, closeShownAd). Like the SDK, it calls back later, posted to
 * the main looper, never inside the call.
 */
public class IronSource
{
    public enum AD_UNIT
    {
        REWARDED_VIDEO, INTERSTITIAL, BANNER
    }

    public static final long AD_PLAY_MS = 5000;

    private static final String TAG = "IronSourceStandIn";
    private static final Object PLAYING = new Object();
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());
    private static final Placement REWARDED_PLACEMENT = new Placement("DefaultRewardedVideo", "coins", 1);

    private static InterstitialListener sInterstitialListener;
    private static LevelPlayRewardedVideoListener sRewardedVideoListener;
    private static boolean sInterstitialReady;
    private static boolean sRewardedVideoAvailable;
    private static AD_UNIT sShowing;

    public static void init(Activity activity, String appKey, AD_UNIT... adUnits)
    {
        for (AD_UNIT adUnit : adUnits)
        {
            Log.i(TAG, "init " + adUnit + " with app key " + appKey);
            if (adUnit == AD_UNIT.REWARDED_VIDEO)
            {
                // Makes a rewarded video available soon after init without a network load, so none
                // ever fails to fill as it can in the SDK.
                sMainHandler.post(() -> {
                    if (!sRewardedVideoAvailable && sShowing != AD_UNIT.REWARDED_VIDEO)
                    {
                        sRewardedVideoAvailable = true;
                        if (sRewardedVideoListener != null)
                        {
                            sRewardedVideoListener.onAdAvailable(new AdInfo(AD_UNIT.REWARDED_VIDEO.name()));
                        }
                    }
                });
            }
        }
    }

    /**
     * Only logs the choice, whereas the SDK passes consent on to its ad networks.
     */
    public static void setConsent(boolean consent)
    {
        Log.i(TAG, "consent " + consent);
    }

    public static void setUserId(String userId)
    {
        Log.i(TAG, "user id " + userId);
    }

    public static void setInterstitialListener(InterstitialListener listener)
    {
        sInterstitialListener = listener;
    }

    /**
     * Ignores the listener, unlike the SDK, which keeps it and reports demand-only interstitial
     * events to it.
     */
    public static void setISDemandOnlyInterstitialListener(ISDemandOnlyInterstitialListener listener)
    {
    }

    /**
     * Ignores the listener, so no SDK log lines ever reach it.
     */
    public static void setLogListener(LogListener listener)
    {
    }

    public static void setLevelPlayRewardedVideoListener(LevelPlayRewardedVideoListener listener)
    {
        sRewardedVideoListener = listener;
    }

    /**
     * Every load succeeds here; the SDK may report a failed load through
     * onInterstitialAdLoadFailed.
     */
    public static void loadInterstitial()
    {
        sMainHandler.post(() -> {
            sInterstitialReady = true;
            if (sInterstitialListener != null)
            {
                sInterstitialListener.onInterstitialAdReady();
            }
        });
    }

    public static boolean isInterstitialReady()
    {
        return sInterstitialReady;
    }

    public static void showInterstitial()
    {
        final InterstitialListener listener = sInterstitialListener;
        if (listener == null)
        {
            return;
        }
        if (!sInterstitialReady || sShowing != null)
        {
            sMainHandler.post(() -> listener.onInterstitialAdShowFailed(new IronSourceError(509, "No ads to show")));
            return;
        }
        sInterstitialReady = false;
        sShowing = AD_UNIT.INTERSTITIAL;
        sMainHandler.post(() -> {
            listener.onInterstitialAdOpened();
            listener.onInterstitialAdShowSucceeded();
        });
        sMainHandler.postAtTime(IronSource::closeShownAd, PLAYING, SystemClock.uptimeMillis() + AD_PLAY_MS);
    }

    public static boolean isRewardedVideoAvailable()
    {
        return sRewardedVideoAvailable;
    }

    public static void showRewardedVideo()
    {
        final LevelPlayRewardedVideoListener listener = sRewardedVideoListener;
        final AdInfo adInfo = new AdInfo(AD_UNIT.REWARDED_VIDEO.name());
        if (listener == null)
        {
            return;
        }
        if (!sRewardedVideoAvailable || sShowing != null)
        {
            sMainHandler.post(() -> listener.onAdShowFailed(new IronSourceError(509, "No ads to show"), adInfo));
            return;
        }
        sRewardedVideoAvailable = false;
        sShowing = AD_UNIT.REWARDED_VIDEO;
        sMainHandler.post(() -> listener.onAdOpened(adInfo));
        sMainHandler.postAtTime(() -> {
            listener.onAdRewarded(REWARDED_PLACEMENT, adInfo);
            closeShownAd();
        }, PLAYING, SystemClock.uptimeMillis() + AD_PLAY_MS);
    }

    /**
     * The person taps the ad on screen.
     */
    public static void tapShownAd()
    {
        if (sShowing == AD_UNIT.INTERSTITIAL && sInterstitialListener != null)
        {
            sMainHandler.post(sInterstitialListener::onInterstitialAdClicked);
        }
        else if (sShowing == AD_UNIT.REWARDED_VIDEO && sRewardedVideoListener != null)
        {
            sMainHandler.post(() -> sRewardedVideoListener.onAdClicked(REWARDED_PLACEMENT, new AdInfo(AD_UNIT.REWARDED_VIDEO.name())));
        }
    }

    /**
     * The ad on screen closes: by itself after playing, or early when the person closes it (then
     * a rewarded video gives no reward).
     */
    public static void closeShownAd()
    {
        sMainHandler.removeCallbacksAndMessages(PLAYING);
        AD_UNIT closed = sShowing;
        sShowing = null;
        if (closed == AD_UNIT.INTERSTITIAL && sInterstitialListener != null)
        {
            sInterstitialListener.onInterstitialAdClosed();
        }
        else if (closed == AD_UNIT.REWARDED_VIDEO && sRewardedVideoListener != null)
        {
            sRewardedVideoListener.onAdClosed(new AdInfo(AD_UNIT.REWARDED_VIDEO.name()));
        }
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size)
    {
        return new IronSourceBannerLayout(activity, size);
    }

    public static void loadBanner(IronSourceBannerLayout banner)
    {
        sMainHandler.post(banner::fill);
    }

    public static void destroyBanner(IronSourceBannerLayout banner)
    {
        banner.removeAllViews();
    }
}
