/*
 * Wraps the IronSource SDK's rewarded video unit behind the app's RewardedVideoAd base class. The
 * constructor sets the SDK user id to the device's ANDROID_ID, registers a LevelPlay listener that
 * maps SDK callbacks onto lifecycle events, and initializes the SDK for rewarded video; with
 * logging on it also runs the SDK integration check. load() re-runs init only when no video is
 * available, and isLoaded and canShow both read availability from the SDK. show() runs on the UI
 * thread and reports video start, while the listener reports video end to AdsModule.sBridge.
 */
package com.nortarix.monetization.ads.mediators.IronSource;

import android.app.Activity;
import android.provider.Settings;

import com.nortarix.crosspromotion.CrossPromotion;
import com.nortarix.global_module.EAdType;
import com.nortarix.global_module.Logger;
import com.nortarix.monetization.R;
import com.nortarix.monetization.ads.AdsModule;
import com.nortarix.monetization.ads.infrastructure.enums.EFullAdLifeCycle;
import com.nortarix.monetization.ads.infrastructure.enums.EMediators;
import com.nortarix.monetization.ads.infrastructure.rootclasses.RewardedVideoAd;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.integration.IntegrationHelper;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;

public class IronSource_RewardedVideo extends RewardedVideoAd{

    /* Instance(s) Objects */
    private LevelPlayRewardedVideoListener mLevelPlayRewardedVideoListener;

    public IronSource_RewardedVideo(Activity activity, AdsModule adsModule)
    {
        super(activity,adsModule);

        // ANDROID_ID is read through the application context's content resolver and given to the
        // SDK as the user id before init.
        String androidId = Settings.Secure.getString(getActivity().getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        IronSource.setUserId(androidId);

        // Set rewarded video listener
        IronSource.setLevelPlayRewardedVideoListener(getLevelPlayRvListener());

        // Initialize rewarded video
        IronSource.init(getActivity(), getAdUnitId(), IronSource.AD_UNIT.REWARDED_VIDEO);
        Logger.logmsg(getLogTags(), "IronSource Rewarded Setting listener for ironSource Rewarded video");

        // For Debug test only
        if(Logger.isLoggingEnabled())
        {
            // Validation runs only with logging enabled, and any exception it throws is printed
            // and swallowed so construction still completes.
            try {
                IntegrationHelper.validateIntegration(getActivity());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private LevelPlayRewardedVideoListener getLevelPlayRvListener()
    {
        // The first call builds the listener; later calls return the cached instance.
        if (mLevelPlayRewardedVideoListener == null)
        {
            mLevelPlayRewardedVideoListener = new LevelPlayRewardedVideoListener()
            {
                @Override
                public void onAdAvailable(AdInfo adInfo)
                {
                    // Ad has been loaded successfully
                    handleAdLifeCycle(EFullAdLifeCycle.LOADED_SUCCESS);
                }

                @Override
                public void onAdUnavailable()
                {
                    // Ad  failed to load
                    handleAdLifeCycle(EFullAdLifeCycle.LOADED_FAIL);
                }

                @Override
                public void onAdOpened(AdInfo adInfo)
                {
                  // Ad has been opened to showing
                  handleAdLifeCycle(EFullAdLifeCycle.SHOW_SUCCESS);
                }

                @Override
                public void onAdShowFailed(IronSourceError error, AdInfo adInfo)
                {
// Cause of error to opening and showing ads
                  setShowFailReason(error.getErrorMessage());
                    handleAdLifeCycle(EFullAdLifeCycle.SHOW_FAIL);
                }

                @Override
                public void onAdClicked(Placement placement, AdInfo adInfo)
                {
                   // Dummy method
                }

                @Override
                public void onAdRewarded(Placement placement, AdInfo adInfo)
                {
                    // User earned the reward
                    handleAdLifeCycle(EFullAdLifeCycle.REWARDED);
                    AdsModule.sBridge.reportVideoEnded("IronSourceRV");
                }

                @Override
                public void onAdClosed(AdInfo adInfo)
                {
                    handleAdLifeCycle(EFullAdLifeCycle.DISMISSED);
                    Logger.logmsg(getLogTags(), "IronSource Rewarded video ad closed");
                }
            };
        }

        return mLevelPlayRewardedVideoListener;
    }

    @Override
    public boolean canShow()
    {
        // canShow and isLoaded return the same SDK availability, so the two always agree.
        return IronSource.isRewardedVideoAvailable();
    }

    @Override
    public void destroy() {
        // Only the SDK listeners are cleared; the cached mLevelPlayRewardedVideoListener field
        // keeps its object, so getLevelPlayRvListener would hand it back again.
        IronSource.setLevelPlayRewardedVideoListener(null);
        IronSource.setLogListener(null);
    }

    @Override
    public EAdType getAdType()
    {
        return EAdType.VIDEO;
    }

    @Override
    public String getAdUnitId()
    {
        return getActivity().getString(R.string.iron_source_app_id);
    }

    @Override
    public String[] getLogTags()
    {
        // Tags are built only while logging is on and none are cached yet.
        if (Logger.isLoggingEnabled() && mLogTags == null)
        {
            mLogTags = new String[] { "MediatorIRSO", "Rewarded_Videos" };
        }

        return super.getLogTags();
    }

    @Override
    public EMediators getMediator()
    {
        return EMediators.IRONSOURCE;
    }

    @Override
    public boolean hasRewardedVideoListenerInterface()
    {
        // show() uses this check to decide whether a not-loaded error can be raised at all.
        return getICallBacksToCpp() != null;
    }

    @Override
    public boolean isLoaded()
    {
        return IronSource.isRewardedVideoAvailable();
    }

    @Override
    public void load()
    {
        // Loading is requested by calling init again for the rewarded unit; no separate load call
        // is made, and the loading flag is not set here.
        if(!IronSource.isRewardedVideoAvailable()) {
            Logger.logmsg(getLogTags(), "IronSource Rewarded initializing ironSource Rewarded video");
            IronSource.init(getActivity(), getAdUnitId(), IronSource.AD_UNIT.REWARDED_VIDEO);
        }
        else {
            Logger.logmsg(getLogTags(), "IronSource calling to load video but it is already loaded");
        }
    }

    @Override
    public void onPause()
    {
        // Dummy method
    }

    @Override
    public void onResume()
    {
        // Dummy method
    }

    @Override
    public void show(){
        if (!isShowing())
        {
            Runnable showRunnable = new Runnable()
            {
                @Override
                public void run()
                {
                    // Availability is checked again on the UI thread at the moment of showing,
                    // separately from the isShowing check made before posting.
                    if(IronSource.isRewardedVideoAvailable())
                    {
                        // CrossPromotion.nativeOpened runs just before the SDK show, and
                        // reportVideoStarted runs right after it.
                        CrossPromotion.nativeOpened();
                        IronSource.showRewardedVideo();
                        AdsModule.sBridge.reportVideoStarted("IronSourceRV");
                    }
                    else if (hasRewardedVideoListenerInterface())
                    {
                        handleAdLifeCycle(EFullAdLifeCycle.GENERAL_ERROR, "Tried to show video but it is not loaded");
                    }
                }
            };

            getActivity().runOnUiThread(showRunnable);
        }
        else
        {
            // A show request while already showing raises GENERAL_ERROR and posts nothing to the
            // UI thread.
            handleAdLifeCycle(EFullAdLifeCycle.GENERAL_ERROR, "Tried to show video but it is already showing");
        }
    }
}
