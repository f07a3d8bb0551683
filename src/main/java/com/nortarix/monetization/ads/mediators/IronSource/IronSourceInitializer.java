/*
 * Prepares the IronSource SDK for each ad format and reports each completion to a listener. The
 * constructor copies the stored "npa" preference into a Firebase user property and into the
 * IronSource consent setting, and runs the SDK integration check when logging is enabled.
 * setListener must be called before any init method, because initBanner, initInterstitial and
 * initRewardedVideo each call the listener straight after their own work. The app key is read from
 * a string resource when the class loads, so AdsModule._activity must already be set by then.
 */
package com.nortarix.monetization.ads.mediators.IronSource;

import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.nortarix.global_module.BridgeInterfaceHeader;
import com.nortarix.global_module.Logger;
import com.nortarix.monetization.R;
import com.nortarix.monetization.ads.AdsModule;
import com.nortarix.monetization.ads.mediators.Interfaces.InitializerInterface;
import com.nortarix.monetization.ads.mediators.Interfaces.InitializerListenerInterface;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.integration.IntegrationHelper;

public class IronSourceInitializer implements InitializerInterface {

    private static final String TAG = "Alden";

    public static String IRON_SOURCE_APP_KEY = "SUPERSONIC_ID";

    private InitializerListenerInterface mInitializerListener;

    public IronSourceInitializer(){
        BridgeInterfaceHeader bridge = AdsModule.sBridge;
        // Consent is applied only when the bridge, its preferences and the activity all exist;
        // otherwise consent and the Firebase property are left untouched.
        if (bridge != null && bridge.getSharedPreferncesInstance()!=null && AdsModule._activity!=null){
            // A missing "npa" key counts as false, and the same boolean goes to Firebase as the
            // text "true" or "false" and to IronSource.setConsent.
            boolean gdpr = AdsModule.sBridge.getSharedPreferncesInstance().getBoolean("npa",false);
            FirebaseAnalytics.getInstance(AdsModule._activity).setUserProperty("useNPA", String.valueOf(gdpr));
            IronSource.setConsent(gdpr);
            Logger.logmsg("new_gdpr consent","IronSource onConsentInfoUpdated setting firebase user property useNPA to [%s]",String.valueOf(gdpr));
        }
        Log.i(TAG, "IronSourceInitializer: C'tor + Integration Helper.");
        try{
            // Both try blocks swallow failures, so an exception from the logging check or the
            // integration check never stops construction.
            if (Logger.isLoggingEnabled())
            {
                try
                {
                    IntegrationHelper.validateIntegration(AdsModule._activity);
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        catch (Exception e){

        }


    }

    public void initBanner(){

        IronSource.init(AdsModule._activity, IRON_SOURCE_APP_KEY, IronSource.AD_UNIT.BANNER);
        mInitializerListener.bannerInitialized(AdsModule.Mediators.IronSource.name());
    }

    /**
     * Returns false whatever has been initialized, and the same holds for the other two query
     * methods.
     */
    public boolean bannerInitialized(){
        return false;
    }

    public void initInterstitial(){

        IronSource.init(AdsModule._activity, IRON_SOURCE_APP_KEY, IronSource.AD_UNIT.INTERSTITIAL);
        mInitializerListener.interstitialInitialized(AdsModule.Mediators.IronSource.name());
    }


    public boolean interstitialInitialized(){
        return false;
    }

    @Override
    public void initRewardedVideo() {
        // No IronSource.init call is made for rewarded video here; the listener is told at once.
        mInitializerListener.rewardedVideoInitialized(AdsModule.Mediators.IronSource.name());
    }

    public boolean rewardedVideoInitialized(){
        return false;
    }

    public void setListener(InitializerListenerInterface i_InitilizerListener){
        mInitializerListener = i_InitilizerListener;
    }


    static {
        // Runs once, when the class is first loaded, and dereferences AdsModule._activity, so
        // loading this class before the activity is set throws.
        IRON_SOURCE_APP_KEY = AdsModule._activity.getString(R.string.iron_source_app_id);
    }
}
