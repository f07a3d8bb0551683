package com.nortarix.monetization.ads.infrastructure.rootclasses;

import android.app.Activity;

import com.nortarix.global_module.EAdType;
import com.nortarix.global_module.Logger;
import com.nortarix.monetization.ads.AdsCppManager;
import com.nortarix.monetization.ads.AdsModule;
import com.nortarix.monetization.ads.infrastructure.enums.EFullAdLifeCycle;
import com.nortarix.monetization.ads.infrastructure.enums.EMediators;
import com.nortarix.monetization.ads.mediators.Interfaces.InterstitialInterface;

/**
 * Base of a mediator's interstitial: keeps the loading and showing state and the fail reasons,
 * and tells the engine when a show ends.
 */
public abstract class InterstitialAd implements InterstitialInterface
{
    private final Activity mActivity;
    private final AdsModule mAdsModule;

    protected String[] mLogTags;

    private boolean mIsLoading;
    private boolean mIsShowing;
    private boolean mWasShown;
    private String mLoadFailReason;
    private String mShowFailReason;

    public InterstitialAd(Activity activity, AdsModule adsModule)
    {
        mActivity = activity;
        mAdsModule = adsModule;
    }

    public abstract void destroy();

    public abstract EAdType getAdType();

    public abstract String getAdUnitId();

    public abstract EMediators getMediator();

    public abstract boolean hasInterstitialInterface();

    public abstract void onPause();

    public abstract void onResume();

    public Activity getActivity()
    {
        return mActivity;
    }

    /**
     * The module that passes this ad's results on to the engine.
     */
    public AdsModule getICallBacksToCpp()
    {
        return mAdsModule;
    }

    /**
     * Null while logging is off, so nothing is logged.
     */
    public String[] getLogTags()
    {
        return mLogTags;
    }

    @Override
    public boolean isLoading()
    {
        return mIsLoading;
    }

    public void setIsLoading(boolean isLoading)
    {
        mIsLoading = isLoading;
    }

    public boolean isShowing()
    {
        return mIsShowing;
    }

    public void setLoadFailReason(String reason)
    {
        mLoadFailReason = reason;
    }

    public void setShowFailReason(String reason)
    {
        mShowFailReason = reason;
    }

    /**
     * Runs right after the mediator was asked to show: the ad counts as showing until it is
     * dismissed or fails to show.
     */
    @Override
    public void show()
    {
        mIsShowing = true;
        Logger.logmsg(getLogTags(), "%s interstitial show requested", getMediator());
    }

    protected void handleAdLifeCycle(EFullAdLifeCycle lifeCycle)
    {
        handleAdLifeCycle(lifeCycle, null);
    }

    /**
     * When a show ends, by dismissal, a show failure or an error, the engine hears
     * callBackAdFinished; a dismissed ad that was shown first resets the engine's interstitial
     * timer.
     */
    protected void handleAdLifeCycle(EFullAdLifeCycle lifeCycle, String message)
    {
        Logger.logmsg(getLogTags(), "%s %s [%s] %s", getMediator(), getAdType(), lifeCycle, message == null ? "" : message);
        switch (lifeCycle)
        {
            case LOADED_SUCCESS:
                mIsLoading = false;
                break;
            case LOADED_FAIL:
                mIsLoading = false;
                Logger.logmsg(getLogTags(), "interstitial failed to load: %s", mLoadFailReason);
                break;
            case SHOW_SUCCESS:
                mWasShown = true;
                break;
            case DISMISSED:
                mIsShowing = false;
                if (mWasShown)
                {
                    AdsCppManager.resetLastInterstitialTime();
                }
                mWasShown = false;
                AdsCppManager.callBackAdFinished();
                break;
            case SHOW_FAIL:
                mIsShowing = false;
                mWasShown = false;
                Logger.logmsg(getLogTags(), "interstitial failed to show: %s", mShowFailReason);
                AdsCppManager.callBackAdFinished();
                break;
            case GENERAL_ERROR:
                AdsCppManager.callBackAdFinished();
                break;
            default:
                break;
        }
    }
}
