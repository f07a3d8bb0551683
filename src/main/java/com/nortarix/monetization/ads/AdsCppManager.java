/*
 * Static bridge that native code calls into for ads: most public static methods forward to the
 * AdsModule held in sAdsModule. That field is set by the constructor or setAdsModule, and it must
 * be set before those methods run, since none checks it for null. The interstitial load and
 * more-games calls hop onto the activity's UI thread first; the rest run on the caller's thread.
 * The native methods go the other way, letting Java report interstitial timing, ad completion and
 * EEA status back. Two MD5 helpers turn a string into lowercase hex, and one of them builds the
 * test device id.
 */
package com.nortarix.monetization.ads;

import android.provider.Settings;
import android.util.Log;

import com.nortarix.global_module.Logger;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AdsCppManager
{
    private final static String TAG = "Razvan";
    private final static String TAG_INTER = "_INTER_";
    private final static String TAG_LOCAL = "AdsModule";
    private final static String TAG_MAIN = "AdsCppManager";

    private static boolean AdmobMediationTestMenuActive = true;

    /**
     * Shared by all static methods; a second construction or setAdsModule call replaces it for
     * every caller.
     */
    public static AdsModule sAdsModule;

    public AdsCppManager(AdsModule adsModule) {
        sAdsModule = adsModule;
    }

    /**
     * Sets bit 8 before formatting each digest byte, so the hex always has three digits and
     * substring(1, 3) keeps the low two: byte 0x0A gives 0x10A, "10a", then "0a". Returns null
     * when MD5 is unavailable.
     */
    private static String MD5(String text) {
        try {
            java.security.MessageDigest md = java.security.MessageDigest.getInstance("MD5");
            byte[] array = md.digest(text.getBytes());
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < array.length; ++i) {
                sb.append(Integer.toHexString((array[i] & 0xFF) | 0x100).substring(1, 3));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
        }

        return null;
    }

    public static int getBannerHeight()
    {
        return sAdsModule.getBannerHeight();
    }

    public static void setMobileAdsMute(boolean mute) {}

    /**
     * Hashes the device's ANDROID_ID and upper-cases the 32 hex characters; AdsModule._activity
     * must already be set.
     */
    public static String getTestDeviceId() {
        String id = Settings.Secure.getString(
                AdsModule._activity.getContentResolver(),
                Settings.Secure.ANDROID_ID
        );

        return MD5(id).toUpperCase();
    }

    /**
     * Does nothing for premium users; otherwise it queues the interstitial load on the UI thread,
     * so it returns before the load starts.
     */
    public static void loadFullScreenAdPopup() {
        if (AdsModule.sIsPremium) return;

        AdsModule._activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                localLog("-> loadFullScreenAdPopup");
                trackingLog("\n-----Inter: Call Load from cpp");
                sAdsModule.loadInterstitialAd();
            }
        });
    }

    private static void localLog(String message) {
        Log.i(TAG_MAIN, TAG_LOCAL + " : " + message);
    }

    /**
     * Pads each byte's hex with leading zeros instead of using the bit-8 step, giving the same 32
     * lowercase characters as MD5. On failure it returns an empty string rather than null.
     */
    public static final String md5(final String s) {
        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (int i=0; i<messageDigest.length; i++) {
                String h = Integer.toHexString(0xFF & messageDigest[i]);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static void moreGamesClicked() {
        localLog("-> moreGamesClicked");

        AdsModule._activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sAdsModule.cppCalledMoreGamesInter();
            }
        });
    }

    /**
     * Unlike the loading calls, this runs on the caller's thread.
     */
    public static void removeAds() {
        localLog("-> removeAds");
        sAdsModule.removeBanner();
    }

    public static native void resetLastInterstitialTime();
    public static native void callBackAdFinished();
    public static native void setUserInEea(boolean eeaStatus);

    public static void setAdsModule(AdsModule adsModule) {
        sAdsModule = adsModule;
    }

    public static void setLocationToEEA(boolean eeaStatus) {
        AdsModule.setLocationToEEA(eeaStatus);
    }

    public static void setUseNonPersonalizedAds(boolean isNonPersonalizedAd) {
        sAdsModule.setUseNonPersonalizedAds(isNonPersonalizedAd);
    }

    public static void showAdPopup() {}

    public static void showExitFullScreenAdPopup(boolean asStatic) {
        Logger.logmsg(Logger.INTER_STATIC, "Java adsCppManager is calling to show interstitial exit. is static [%b]", asStatic);
        sAdsModule.showExitFullScreenAdPopup(asStatic);
    }

    public static void showFullScreenAdPopup(boolean asStatic) {
        localLog("-> showFullScreenAdPopup");
        Logger.logmsg(Logger.INTER_STATIC, "Java adsCppManager is calling to show interstitial. is static [%b]", asStatic);
        sAdsModule.showInterstitialAd(false, asStatic);
    }

    private static void trackingLog(String trackingMessage) {
        Log.i(TAG, TAG_INTER + " : cppManager : " + trackingMessage);
    }

    public static void updateIsPremium(boolean isPremium) {
        sAdsModule.setIsPremium(isPremium);
    }

    /**
     * Same as the boolean overload called with false, which requests the non-static exit
     * interstitial.
     */
    public static void showExitFullScreenAdPopup() {
        Logger.logmsg(Logger.INTER_STATIC, "Java adsCppManager is calling to show interstitial exit is static param is empty");
        sAdsModule.showExitFullScreenAdPopup(false);
    }

    public static void showFullScreenAdPopup() {
        localLog("-> showFullScreenAdPopup");
        Logger.logmsg(Logger.INTER_STATIC, "Java adsCppManager is calling to show interstitial. is static param empty");
        // The first argument is always false from this class; only the static flag varies between
        // the two overloads.
        sAdsModule.showInterstitialAd(false, false);
    }
}
