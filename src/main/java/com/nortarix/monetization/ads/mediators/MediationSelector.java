/*
 * Chooses which ad mediator serves banners, interstitials and rewarded videos, builds the matching
 * ad objects and starts SDK initialization for each format. The three static mediator fields start
 * as IronSource. The constructor turns them into numeric remote-config defaults, and
 * setMediatorPriority rewrites them per format. startInitialization passes each format with its
 * mediator to initMediation, which fetches a lazily created, cached initializer and calls that
 * format's init method. The getBanner, getInterstitial and getRewardedVideo factories build a new
 * ad object on each call and return null for any mediator other than IronSource.
 */
package com.nortarix.monetization.ads.mediators;

import android.os.Build;
import android.util.Log;

import com.nortarix.global_module.Logger;
import com.nortarix.global_module.remoteconfig.RemoteConfigDefaultValues;
import com.nortarix.global_module.remoteconfig.RemoteConfigManger;
import com.nortarix.monetization.ads.AdsModule;
import com.nortarix.monetization.ads.AdsModule.Mediators;
import com.nortarix.monetization.ads.mediators.Interfaces.BannerInterface;
import com.nortarix.monetization.ads.mediators.Interfaces.InitializerInterface;
import com.nortarix.monetization.ads.mediators.Interfaces.InitializerListenerInterface;
import com.nortarix.monetization.ads.mediators.Interfaces.InterstitialInterface;
import com.nortarix.monetization.ads.mediators.Interfaces.RewardedVideoInterface;
import com.nortarix.monetization.ads.mediators.IronSource.IronSourceBanner;
import com.nortarix.monetization.ads.mediators.IronSource.IronSourceInitializer;
import com.nortarix.monetization.ads.mediators.IronSource.IronSourceInterstitial;
import com.nortarix.monetization.ads.mediators.IronSource.IronSource_RewardedVideo;

public class MediationSelector {
    private AdsModule mAdsModule;
    /**
     * These are static, so every selector instance shares one choice per format:
     * setMediatorPriority writes them and startInitialization reads them.
     */
    public static Mediators BannerMediator = Mediators.IronSource;
    public static Mediators InterstitialMediator = Mediators.IronSource;
    public static Mediators RewardedVideoMediator = Mediators.IronSource;

    /**
     * Created on the first IronSource request in getInitializer and then reused, so its
     * constructor's consent and integration work runs once per selector.
     */
    private IronSourceInitializer ironSourceInitializer;

    private boolean alreadyInit_Banner = false;
    private boolean alreadyInit_Inter = false;
    private boolean alreadyInit_RV = false;

    private int mNumberOfRvMediatorsInitialized = 0;

    //region GDPR
    public void handleGDPR(){
        Log.i("_GDPR_","GDPR OK PRESSED : MediationSelector");
    }
    //endregion

    private int getDefaultMediatorPraiorityAsInt(Mediators i_mediatorValue){
        if (i_mediatorValue == Mediators.AdMob) return 1;
        else if (i_mediatorValue ==Mediators.IronSource) return 2;
        else if (i_mediatorValue ==Mediators.MoPub) return 3;
        else return 1; //AdMob
    }

    public MediationSelector(AdsModule module){
        //region Set Firebase Default
        mAdsModule = module;
        // Stores each format's default priority code; with all three static fields still set to
        // IronSource, each default becomes 2.
        RemoteConfigDefaultValues.Ads.MEDIATOR_BANER_PREORITY = getDefaultMediatorPraiorityAsInt(BannerMediator);
        RemoteConfigDefaultValues.Ads.MEDIATOR_INTERSTITIAL_PREORITY = getDefaultMediatorPraiorityAsInt(InterstitialMediator);
        RemoteConfigDefaultValues.Ads.MEDIATOR_RV_PREORITY = getDefaultMediatorPraiorityAsInt(RewardedVideoMediator);
        //endregion
    }

    private InitializerInterface getInitializer(AdsModule.Mediators i_mediator){
        if (Mediators.IronSource == i_mediator) {
            // The listener is attached before the initializer is returned, because its init
            // methods call the listener and need one to be set.
            if (ironSourceInitializer == null) {
                ironSourceInitializer = new IronSourceInitializer();
                ironSourceInitializer.setListener(getInitilizerListener());
            }
            return ironSourceInitializer;
        }
        // Any mediator other than IronSource gets null, which initMediation treats as nothing to
        // initialize.
        return null;
    }

    private InitializerListenerInterface getInitilizerListener(){
        // Every callback is empty, so the initialized notifications sent by IronSourceInitializer
        // have no effect here.
        return new InitializerListenerInterface() {
            @Override
            public void bannerInitialized(String i_mediator) {
            }

            @Override
            public void interstitialInitialized(String i_mediator) {
            }

            @Override
            public void rewardedVideoInitialized(String i_mediator) {
            }
        };
    }

    public void setMediatorPriority(){
        Logger.logmsg("nortarix_admob_init", "Setting mediator priorities");
        Logger.logmsg("Nortarix_Huawei_log", "Manufacturer is [%s]", Build.MANUFACTURER);
        // Each format is set on its own, so the order of these three calls does not change the
        // result.
        SetMediatorPriority(RemoteConfigManger.Selectors.Banner);
        SetMediatorPriority(RemoteConfigManger.Selectors.Interstitial);
        SetMediatorPriority(RemoteConfigManger.Selectors.RewardedVideo);
    }

    //region Don't forget to add the mediator also in the startInitialization()
    public void SetMediatorPriority(RemoteConfigManger.Selectors i_adType){
        Logger.logmsg("mediator_priority","Setting mediator priority for ad of type [%s]",i_adType.name());

//        AdMob =1, IronSource=2, MoPub =3
        // IF you change here, then change the startInitialization().

        // IronSource is the only mediator, so its priority is fixed
        int value = 2;
        Logger.logmsg("mediator_priority","Priority received from firebase for ad of type [%s] is [%d]",i_adType.name(),value);
        // Because value is fixed at 2, each format takes its case 2 branch and sets that format's
        // mediator to IronSource. The default branches, which return without logging, cannot be
        // reached while value stays 2.
        switch(i_adType){
            case Banner:
            {
                switch (value) {
                    case 2:
                        BannerMediator = Mediators.IronSource;
                        Logger.logmsg("mediator_priority", "Setting mediator of Banner to [%s]", BannerMediator.name());
                        break;
                    default:
                        //nothing, mediator is set to be Ironsouce

                        return;
                }
                break;
            }
            case Interstitial:
            {
                switch (value) {
                    case 2:
                        InterstitialMediator = Mediators.IronSource;
                        Logger.logmsg("mediator_priority", "Setting mediator of interstitial to [%s]", InterstitialMediator.name());
                        break;
                    default:
                        //nothing, mediator is set to be Ironsouce

                        return;
                }
                break;

            }
            case RewardedVideo:
            {
                switch (value) {
                    case 2:
                        RewardedVideoMediator = Mediators.IronSource;
                        Logger.logmsg("mediator_priority", "Setting mediator of RV to [%s]", RewardedVideoMediator.name());
                        break;
                    default:
                        //nothing, mediator is set to be Ironsouce

                        return;
                }
                break;
            }
            default:
                break;
        }

    }
    //endregion

    public BannerInterface getBanner(AdsModule.Mediators i_mediatorName){
        // Only IronSource has a case here; any other mediator leaves the switch and gets null, so
        // callers must check the result.
        switch (i_mediatorName){
            case IronSource:
                return new IronSourceBanner();
        }
        return null;
    }

    public InterstitialInterface getInterstitial(AdsModule.Mediators i_mediatorName){
        switch (i_mediatorName){
            case IronSource:
                // The interstitial gets AdsModule._activity and the module passed to this
                // selector's constructor.
                return new IronSourceInterstitial(AdsModule._activity, mAdsModule);
        }
        return null;
    }

    public RewardedVideoInterface getRewardedVideo(AdsModule.Mediators i_mediatorName){
        switch (i_mediatorName){
            case IronSource:
                // Built the same way as the interstitial; a new object is returned on each call.
                return new IronSource_RewardedVideo(AdsModule._activity, mAdsModule);
        }
        return null;
    }

    public void startInitialization(){
        // Runs interstitial, then rewarded video, then banner. All three reuse the cached
        // initializer, so its constructor runs during the first call only.
        initMediation(AdsModule.SelectorAdType.Interstitial,InterstitialMediator);
        initMediation(AdsModule.SelectorAdType.RewardedVideo,RewardedVideoMediator);
        initMediation(AdsModule.SelectorAdType.Banner,BannerMediator);
    }

    private void initMediation(AdsModule.SelectorAdType i_adtype,AdsModule.Mediators i_mediator){
        InitializerInterface initializer = getInitializer(i_mediator);
        // A null initializer, as returned for non-IronSource mediators, skips that format without
        // error.
        if (initializer == null) return;
        // Each of the three ad types maps to exactly one init method on the shared initializer.
        switch (i_adtype){
            case Banner: {
                initializer.initBanner();
                break;
            }
            case Interstitial:{
                initializer.initInterstitial();
                break;
            }
            case RewardedVideo:{
                initializer.initRewardedVideo();
                break;
            }
        }
    }
}
