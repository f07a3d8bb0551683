/*
 * Wraps the IronSource SDK's interstitial unit behind the app's InterstitialAd base class.
 * Construction initializes the SDK for interstitials with the app id read from a string resource.
 * load() installs a listener that turns each SDK callback into a lifecycle event passed to
 * handleAdLifeCycle, and then asks the SDK to load. Readiness is read from the static SDK rather
 * than stored here, and show() runs the SDK call on the UI thread.
 */
package com.nortarix.monetization.ads.mediators.IronSource;

import android.app.Activity;

import com.nortarix.global_module.EAdType;
import com.nortarix.global_module.Logger;
import com.nortarix.monetization.R;
import com.nortarix.monetization.ads.AdsModule;
import com.nortarix.monetization.ads.infrastructure.enums.EFullAdLifeCycle;
import com.nortarix.monetization.ads.infrastructure.enums.EMediators;
import com.nortarix.monetization.ads.infrastructure.rootclasses.InterstitialAd;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

public class IronSourceInterstitial extends InterstitialAd
{
    public IronSourceInterstitial(Activity activity, AdsModule adsModule)
    {
        super(activity, adsModule);

        Logger.logmsg(getLogTags(), "Initializing IronSource with interstitial");

        // Initialize IronSource for interstitials
        IronSource.init(getActivity(), getAdUnitId(), IronSource.AD_UNIT.INTERSTITIAL);
    }

    @Override
    public void destroy() {
        IronSource.setInterstitialListener(null);
        IronSource.setISDemandOnlyInterstitialListener(null);
        IronSource.setLogListener(null);
    }

    @Override
    public EAdType getAdType()
    {
        return EAdType.INTERSTITIAL;
    }

    @Override
    public String getAdUnitId()
    {
        // The same app id resource serves both as the SDK init key and as this ad's unit id.
        return getActivity().getString(R.string.iron_source_app_id);
    }

    @Override
    public String[] getLogTags()
    {
        // Tags are built lazily and only while logging is on, so mLogTags stays null when logging
        // is off before the base getter returns it.
        if (Logger.isLoggingEnabled() && mLogTags == null)
        {
            mLogTags = new String[] { "MediatorIRSO", "nortarix_inter_on_start", Logger.INTER_EXIT };
        }

        return super.getLogTags();
    }

    @Override
    public EMediators getMediator()
    {
        return EMediators.IRONSOURCE;
    }

    @Override
    public boolean hasInterstitialInterface() {
        // True only when getICallBacksToCpp returns a non-null bridge.
        return getICallBacksToCpp() != null;
    }

    @Override
    public boolean isLoaded()
    {
       // Readiness comes straight from the static SDK call, not from any flag kept by this object.
       return IronSource.isInterstitialReady();
    }

    @Override
    public void load()
    {
        // Returning early keeps the current listener and avoids asking for a second load while an
        // ad is already ready.
        if (isLoaded())
        {
            return;
        }

        // Set interstitial listener
        IronSource.setInterstitialListener(new InterstitialListener()
        {
            @Override
            public void onInterstitialAdReady()
            {
                handleAdLifeCycle(EFullAdLifeCycle.LOADED_SUCCESS);
            }

            @Override
            public void onInterstitialAdLoadFailed(IronSourceError ironSourceError)
            {
                // The reason is set before the event is raised, so it is already stored when
                // handleAdLifeCycle runs.
                setLoadFailReason(ironSourceError.getErrorMessage());
                handleAdLifeCycle(EFullAdLifeCycle.LOADED_FAIL);
            }

            // Opening raises no event; SHOW_SUCCESS comes from onInterstitialAdShowSucceeded
            // instead.
            @Override
            public void onInterstitialAdOpened()
            {

            }

            @Override
            public void onInterstitialAdShowSucceeded()
            {
                handleAdLifeCycle(EFullAdLifeCycle.SHOW_SUCCESS);
                AdsModule.sBridge.reportEventInterstitialShown("ironSourceInter");
            }

            @Override
            public void onInterstitialAdShowFailed(IronSourceError ironSourceError)
            {
                setShowFailReason(ironSourceError.getErrorMessage());
                handleAdLifeCycle(EFullAdLifeCycle.SHOW_FAIL);
            }

            @Override
            public void onInterstitialAdClicked()
            {
                // Here the tap is reported to the bridge before CLICKED is raised, whereas on show
                // success the event is raised first.
                AdsModule.sBridge.reportEventInterstitialTap("ironSourceInter");
                handleAdLifeCycle(EFullAdLifeCycle.CLICKED);
            }

            @Override
            public void onInterstitialAdClosed()
            {
                handleAdLifeCycle(EFullAdLifeCycle.DISMISSED);
            }
        });

        // Set loading as True
        setIsLoading(true);

        // Start load interstitial
        IronSource.loadInterstitial();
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
    public void show() {
        if (!isShowing()) {
            Runnable showRunnable = new Runnable() {
                @Override
                public void run() {
                    IronSource.showInterstitial();
                    // The qualified super call reaches InterstitialAd.show from inside the
                    // anonymous Runnable, after the SDK show call.
                    IronSourceInterstitial.super.show();
                }
            };

            getActivity().runOnUiThread(showRunnable);

        } else {
            // A show request while one is already showing raises GENERAL_ERROR instead of posting
            // another show.
            handleAdLifeCycle(EFullAdLifeCycle.GENERAL_ERROR, "Tried to show interstitial but it is already showing");
        }
    }
}
