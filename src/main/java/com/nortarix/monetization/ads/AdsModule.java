package com.nortarix.monetization.ads;

import android.app.Activity;

import com.nortarix.crosspromotion.CrossPromotion;
import com.nortarix.global_module.BridgeInterfaceHeader;
import com.nortarix.global_module.Logger;
import com.nortarix.monetization.ads.mediators.Interfaces.BannerInterface;
import com.nortarix.monetization.ads.mediators.Interfaces.InterstitialInterface;
import com.nortarix.monetization.ads.mediators.MediationSelector;

/**
 * The ads of the game: made once the activity and the bridge are set, it registers with
 * AdsCppManager, starts the mediators and creates the interstitial, the rewarded video and the
 * banner.
 */
public class AdsModule {
    public enum Mediators {
        AdMob,
        IronSource,
        MoPub
    }

    public enum SelectorAdType {
        Banner,
        Interstitial,
        RewardedVideo
    }

    private final static String TAG = "AdsModule";

    public static Activity _activity;
    public static BridgeInterfaceHeader sBridge;
    public static boolean sIsPremium = false;
    public static boolean sIsCocosLoaded = false;
    /** A video became available before the engine was loaded; the engine hears it once loaded. */
    public static boolean sShouldCallVideoAvailable = false;

    private final InterstitialInterface mInterstitial;
    private final VideoAds mVideoAds;
    private final BannerInterface mBanner;

    public AdsModule() {
        AdsCppManager.setAdsModule(this);
        MediationSelector selector = new MediationSelector(this);
        selector.setMediatorPriority();
        selector.startInitialization();
        mInterstitial = selector.getInterstitial(MediationSelector.InterstitialMediator);
        mVideoAds = new VideoAds(selector, false);
        mVideoAds.load();
        mBanner = selector.getBanner(MediationSelector.BannerMediator);
        if (mBanner != null && !sIsPremium) mBanner.show();
    }

    public VideoAds getVideoAds() {
        return mVideoAds;
    }

    public static void setLocationToEEA(boolean isInEea) {
        Logger.logmsg(TAG, "user in EEA [%b]", isInEea);
        AdsCppManager.setUserInEea(isInEea);
    }

    /**
     * A load already on its way is not asked for again.
     */
    public void loadInterstitialAd() {
        if (mInterstitial != null && !mInterstitial.isLoading()) mInterstitial.load();
    }

    /**
     * With premium on, or nothing loaded, the engine hears at once that the ad finished.
     */
    public void showInterstitialAd(boolean isMoreGames, boolean asStatic) {
        Logger.logmsg(Logger.INTER_STATIC, "Showing interstitial. more games [%b], static [%b], premium [%b]", isMoreGames, asStatic, sIsPremium);
        if (sIsPremium || mInterstitial == null || !mInterstitial.isLoaded()) {
            AdsCppManager.callBackAdFinished();
            return;
        }
        CrossPromotion.nativeOpened();
        mInterstitial.show();
    }

    public void showExitFullScreenAdPopup(boolean asStatic) {
        Logger.logmsg(Logger.INTER_EXIT, "Showing exit interstitial. static [%b]", asStatic);
        showInterstitialAd(false, asStatic);
    }

    public void cppCalledMoreGamesInter() {
        showInterstitialAd(true, false);
    }

    public int getBannerHeight() {
        return mBanner == null ? 0 : mBanner.getHeight();
    }

    public void removeBanner() {
        if (mBanner != null) mBanner.remove();
    }

    /**
     * Premium removes the banner; AdsCppManager and showInterstitialAd stop interstitials.
     */
    public void setIsPremium(boolean isPremium) {
        sIsPremium = isPremium;
        if (isPremium) removeBanner();
    }

    /**
     * Kept as "npa" in the bridge's preferences, where IronSourceInitializer reads it at start.
     */
    public void setUseNonPersonalizedAds(boolean isNonPersonalizedAd) {
        sBridge.getSharedPreferncesInstance().edit().putBoolean("npa", isNonPersonalizedAd).apply();
    }
}
