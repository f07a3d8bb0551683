/*
 * Drives rewarded video ads for the native game side. The constructor picks the provider into
 * static mSelectedRV, and load attaches a listener and starts loading. The listener reports
 * availability and completion back through the native callbacks. Show records the zone and shows
 * the video if one is ready; otherwise it reports the video as skipped right away. Zone, skip flag
 * and provider are static, so every instance and static caller shares them.
 */
package com.nortarix.monetization.ads;

import android.app.Activity;

import com.nortarix.crosspromotion.CrossPromotion;
import com.nortarix.global_module.Logger;
import com.nortarix.global_module.remoteconfig.RemoteConfigManger;
import com.nortarix.monetization.ads.mediators.Interfaces.RewardedVideoInterface;
import com.nortarix.monetization.ads.mediators.Interfaces.RewardedVideoListenerInterfce;
import com.nortarix.monetization.ads.mediators.MediationSelector;

import java.util.Locale;

public class VideoAds {
    public static native void callBackVideoFinished(String zone, boolean skipped);
    public static native void callBackVideoAvailable(boolean available);

    /**
     * Starts as true, so a finish reported before any video ends counts as skipped.
     */
    private static boolean isSkipped = true;
    /**
     * Set by Show and read by callBackVideoFinished; the zone passed to the listener's
     * videoFinished is only logged.
     */
    private static String sZone = "";

    private static RewardedVideoInterface mSelectedRV;
    private static RewardedVideoInterface mAdmobRvRV;
    private static RewardedVideoInterface mIronSourcedRV;

    /**
     * Serializes the availability check in canShow with the check-and-show in Show.
     */
    private final static Object mLock = new Object();
    private boolean mIsMaxMediation = false;

    private final MediationSelector mMediationSelector;

    private RewardedVideoListenerInterfce createListener() {
        return new RewardedVideoListenerInterfce() {

            @Override
            public void videoAvailable(boolean available) {
                Logger.logmsg("Rewarded_Videos",
                              "Rewarded video availability From main video ads class changed to [%b]", available);

                if (available) mSelectedRV.setLoadTime(System.currentTimeMillis());
                Logger.logmsg("nortarix_ad_cons", "RewardedVideo %s was loaded", mSelectedRV.getClass().getSimpleName());
                Logger.logmsg("interForRv", "Video ad loaded, marking not to show interstitial");
                // Until AdsModule.sIsCocosLoaded is true, the native callback is not called. In
                // that state a positive availability is recorded in sShouldCallVideoAvailable, and
                // a negative one is dropped.
                if (AdsModule.sIsCocosLoaded) {
                    Logger.logmsg("Rewarded_Videos",
                                  "Notifying to C++ video is available From main video ads class [%b]", available);
                    callBackVideoAvailable(available);
                } else if (available) {
                    AdsModule.sShouldCallVideoAvailable = true;
                }
            }

            @Override
            public void videoFinished(final String zone, final boolean isSkiped) {
                // Stores the skip flag and reports on the UI thread; the reported zone is sZone
                // from the last Show call.
                AdsModule._activity.runOnUiThread(new Runnable(){
                    @Override
                    public void run() {
                        VideoAds.isSkipped = isSkiped;
                        Logger.logmsg("Rewarded_Videos",
                                      "Rewarded video finished. Calling back to cpp. Zone is [%s], skiped [%b]", zone, isSkiped);
                        callBackVideoFinished();
                    }
                });
            }
        };
    }

    public static boolean getIsSkipped() {
        return isSkipped;
    }

    public static void callBackVideoFinished() {
        Logger.logmsg("Rewarded_Videos", String.format(Locale.getDefault(), "callBackVideoFinished  " + sZone + " isSkiped " + isSkipped));

        callBackVideoFinished(sZone, isSkipped);
    }

    /**
     * False whenever remote config fakes a no-fill for rewarded video, even if a video is loaded.
     */
    public static boolean canShow() {
        synchronized (mLock) {
            return hasAvailableVideo();
        }
    }

    private static boolean hasAvailableVideo() {
        if (!RemoteConfigManger.getInstance().isFakeNoFillForRv() && mSelectedRV != null && mSelectedRV.isLoaded()) {
            return true;
        }

        return false;
    }

    public static void Hide() {
    }

    private boolean isMaxMediation() {
        return mIsMaxMediation;
    }

    /**
     * Only this method attaches the listener, so it must run before loadRewardedVideo for
     * callbacks to arrive. mSelectedRV must be non-null here.
     */
    public void load() {
        mSelectedRV.setListener(createListener());
        mSelectedRV.load();
    }

    public void loadRewardedVideo() {
        if (mSelectedRV != null) mSelectedRV.load();
    }

    public void onDestroy(Activity activity) {
        if (mSelectedRV != null) mSelectedRV.onDestroy(activity);
    }

    public void onPause(Activity activity) {
        if (mSelectedRV != null) mSelectedRV.onPause(activity);
    }

    /**
     * After forwarding the resume, reloads the video if expiration is switched on in remote config
     * and the loaded one has expired.
     */
    public void onResume(Activity activity) {
        if (mSelectedRV != null) mSelectedRV.onResume(activity);
        loadRvIfExpired();
    }

    private void loadRvIfExpired() {
        if (RemoteConfigManger.getInstance().isExpirationForRewardedVideoActive()) {
            if (mSelectedRV  == null) {
                Logger.logmsg("nortarix_ad_cons", "RewardedVideo is null");
            } else {
                Logger.logmsg("nortarix_ad_cons", "RewardedVideo [%s] isExpired=[%b]", mSelectedRV.getClass().getSimpleName(), mSelectedRV.isExpired());
            }
            if (mSelectedRV != null && mSelectedRV.isExpired()) {
                Logger.logmsg("nortarix_ad_cons", "Loading RewardedVideo [%s] isExpired=[%b]", mSelectedRV.getClass().getSimpleName(), mSelectedRV.isExpired());
                mSelectedRV.load();
            }
        }
    }

    public static void setIsSkipped(boolean state) {
        Logger.logmsg("Rewarded_Videos", String.format(Locale.getDefault(), "setIsSkipped  to " + state));

        isSkipped = state;
    }

    public static void Show(String zone) {

        // Saved for the finish callback, which reads sZone rather than taking a parameter.
        sZone = zone;

        synchronized (mLock) {
            boolean hasVideoToShow = false;
            try {
                if (hasAvailableVideo()) {
                    hasVideoToShow = true;
                    CrossPromotion.nativeOpened();
                    mSelectedRV.show(sZone);
                }

                // No video, a faked no-fill and a null provider all end here: the video counts as
                // skipped and the finish is reported immediately.
                if (!hasVideoToShow) {
                    Logger.logmsg("Rewarded_Videos", "hasVideoToShow = false");
                    setIsSkipped(true);
                    callBackVideoFinished();
                }
            } catch (Exception ex) {
                Logger.logmsg("Rewarded_Videos", "Exception raised while trying to show rv");
                setIsSkipped(true);
                callBackVideoFinished();
            }
        }
    }

    public VideoAds(MediationSelector selector, boolean isMaxMediationUsed) {
        mIsMaxMediation = isMaxMediationUsed;
        Logger.logmsg("Rewarded_Videos", "Video Ads water fall is OFF");
        // With MAX mediation no provider is assigned here, so mSelectedRV keeps its previous
        // value, which is null on first construction.
        if (!isMaxMediation()) {
            mSelectedRV = selector.getRewardedVideo(AdsModule.Mediators.IronSource);
        }
        Logger.logmsg("Rewarded_Videos", "Video Ads Selected RV provider is " + (mSelectedRV != null ? mSelectedRV.getMediatorName() : null));
        mMediationSelector = selector;
    }

}
