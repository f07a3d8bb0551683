package com.nortarix.monetization.ads.infrastructure.rootclasses;

import android.app.Activity;

import com.nortarix.global_module.EAdType;
import com.nortarix.global_module.Logger;
import com.nortarix.monetization.ads.AdsModule;
import com.nortarix.monetization.ads.infrastructure.enums.EFullAdLifeCycle;
import com.nortarix.monetization.ads.infrastructure.enums.EMediators;
import com.nortarix.monetization.ads.mediators.Interfaces.RewardedVideoInterface;
import com.nortarix.monetization.ads.mediators.Interfaces.RewardedVideoListenerInterfce;

/**
 * Base of a mediator's rewarded video: keeps the zone, the showing and reward state and the load
 * time, and passes availability and the end of a show to the listener VideoAds sets.
 */
public abstract class RewardedVideoAd implements RewardedVideoInterface
{
    /** A loaded video older than this counts as expired. */
    private static final long EXPIRATION_MS = 60 * 60 * 1000L;

    private final Activity mActivity;

    protected String[] mLogTags;

    private RewardedVideoListenerInterfce mListener;
    private String mZone = "";
    private boolean mIsShowing;
    private boolean mIsRewarded;
    private long mLoadTime;
    private String mShowFailReason;

    public RewardedVideoAd(Activity activity, AdsModule adsModule)
    {
        mActivity = activity;
    }

    public abstract boolean canShow();

    public abstract void destroy();

    public abstract EAdType getAdType();

    public abstract String getAdUnitId();

    public abstract EMediators getMediator();

    public abstract boolean hasRewardedVideoListenerInterface();

    public abstract void onPause();

    public abstract void onResume();

    public abstract void show();

    public Activity getActivity()
    {
        return mActivity;
    }

    /**
     * The listener set by VideoAds, through which results reach the engine.
     */
    public RewardedVideoListenerInterfce getICallBacksToCpp()
    {
        return mListener;
    }

    /**
     * Null while logging is off, so nothing is logged.
     */
    public String[] getLogTags()
    {
        return mLogTags;
    }

    @Override
    public String getMediatorName()
    {
        return getMediator().name();
    }

    public boolean isShowing()
    {
        return mIsShowing;
    }

    @Override
    public boolean isExpired()
    {
        return mLoadTime > 0 && System.currentTimeMillis() - mLoadTime > EXPIRATION_MS;
    }

    @Override
    public void setListener(RewardedVideoListenerInterfce listener)
    {
        mListener = listener;
    }

    @Override
    public void setLoadTime(long loadTime)
    {
        mLoadTime = loadTime;
    }

    public void setShowFailReason(String reason)
    {
        mShowFailReason = reason;
    }

    @Override
    public void show(String zone)
    {
        mZone = zone;
        show();
    }

    @Override
    public void onPause(Activity activity)
    {
        onPause();
    }

    @Override
    public void onResume(Activity activity)
    {
        onResume();
    }

    @Override
    public void onDestroy(Activity activity)
    {
        destroy();
    }

    protected void handleAdLifeCycle(EFullAdLifeCycle lifeCycle)
    {
        handleAdLifeCycle(lifeCycle, null);
    }

    /**
     * A show that ends, by dismissal, a show failure or an error, is reported finished, skipped
     * unless the reward was earned; a dismissed or failed show then loads the next video.
     */
    protected void handleAdLifeCycle(EFullAdLifeCycle lifeCycle, String message)
    {
        Logger.logmsg(getLogTags(), "%s %s [%s] %s", getMediator(), getAdType(), lifeCycle, message == null ? "" : message);
        switch (lifeCycle)
        {
            case LOADED_SUCCESS:
            case LOADED_FAIL:
                if (mListener != null)
                {
                    mListener.videoAvailable(lifeCycle == EFullAdLifeCycle.LOADED_SUCCESS);
                }
                break;
            case SHOW_SUCCESS:
                mIsShowing = true;
                mIsRewarded = false;
                break;
            case REWARDED:
                mIsRewarded = true;
                break;
            case SHOW_FAIL:
                Logger.logmsg(getLogTags(), "rewarded video failed to show: %s", mShowFailReason);
                // falls through: a failed show ends like a dismissed one
            case DISMISSED:
            case GENERAL_ERROR:
                boolean skipped = !mIsRewarded;
                if (lifeCycle != EFullAdLifeCycle.GENERAL_ERROR)
                {
                    mIsShowing = false;
                    mIsRewarded = false;
                }
                if (mListener != null)
                {
                    mListener.videoFinished(mZone, skipped);
                }
                if (lifeCycle != EFullAdLifeCycle.GENERAL_ERROR)
                {
                    load();
                }
                break;
            default:
                break;
        }
    }
}
