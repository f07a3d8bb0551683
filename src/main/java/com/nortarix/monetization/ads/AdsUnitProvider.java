/*
 * Resolves the ad unit id string for an ad type and a mediator. For AdMob it asks the remote
 * config values first and falls back to the app's string resources when the remote value is
 * missing or empty. For MoPub only resources are used, and only banner, interstitial and video
 * have ids. Any other mediator code, an unlisted type or null resources gives null.
 */
package com.nortarix.monetization.ads;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;
import com.nortarix.global_module.remoteconfig.RemoteConfigManger;
import com.nortarix.monetization.R;

import java.util.Map;

public class AdsUnitProvider {

    /**
     * Short type codes read only by getTypeName; the switches on AdType match enum constants with
     * the same names, not these fields.
     */
    public static final short    BANNER = 0;
    public static final short      INTERSTITIAL = 1;
    public static final short      MORE_GAMES = 2;
    public static final short    INTERSTITIAL_NATIVE = 3;
    public static final short    REWARDED_VIDEO = 4;
    /**
     * Mediator codes form a separate set, so 0 means BANNER or MEDIATOR_ADMOB depending on which
     * parameter it is passed as.
     */
    public static final short    MEDIATOR_ADMOB = 0;
    public static final short    MEDIATOR_MOPUB = 1;

    /**
     * Defaults to the AdMob mediator.
     */
    public static String getAdUnit(Context context, AdType adType) {
        return getAdUnit(context, adType, MEDIATOR_ADMOB);
    }

    private final static boolean FORCE_USE_REAL_AD_UNITS_FOR_ADMOB = true;

    /**
     * Returns null when the config map is absent or empty, when the type has no remote key, or
     * when the key has no value. For example, NATIVE_INTER with no "admob_native_inter_unit_id"
     * entry gives null, and getAdUnit then falls back to the resource id.
     */
    private static String getAdUnitFromRemoteConfig(AdType adType) {
        Map<String, FirebaseRemoteConfigValue> map = RemoteConfigManger.getInstance().getValues();
        if (map == null || map.isEmpty()) {
            return null;
        }
        String key = null;
        switch (adType) {
            case INTERSTITIAL:
                key = "admob_inter_unit_id";
                break;
            case BANNER:
                key = "admob_banner_unit_id";
                break;
            case VIDEO:
                key = "admob_video_unit_id";
                break;
            case NATIVE_INTER:
                key = "admob_native_inter_unit_id";
                break;
            case NATIVE_BANNER:
                key = "admob_native_banner_unit_id";
                break;
            case NATIVE_SESSION_START:
                key = "admob_native_session_start_unit_id";
                break;
        }
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        FirebaseRemoteConfigValue value = map.get(key);
        if (value == null) {
            return null;
        }
        return value.asString();
    }

    public static String getAdUnit(Context context, AdType adType, short mediatorUsed) {
        if (mediatorUsed == MEDIATOR_ADMOB) {
            // An empty remote string counts as missing, so an empty config value cannot blank out
            // the resource id.
            String value = getAdUnitFromRemoteConfig(adType);
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
            // Zero stays as the "no resource" marker for any type not listed below.
            int id = 0;
            switch (adType) {
                case BANNER: id = R.string.admob_banner_ad_unit_id; break;
                case INTERSTITIAL: id = R.string.admob_interstitial_ad_unit_id; break;
                case VIDEO: id = R.string.admob_rewardedvideo_ad_unit_id; break;
                case NATIVE_BANNER: id = R.string.native_ad_unit_id_banner; break;
                case NATIVE_INTER: id = R.string.native_ad_unit_id_interstitial; break;
                case NATIVE_SESSION_START: id = R.string.native_ad_unit_id_session_start; break;
            }

            Resources resources = context.getResources();

            if (resources == null) return null;

            // Checked after the resources null check; either case returns null.
            if (id == 0) {
                return null;
            }
            return resources.getString(id);
        } else if (MEDIATOR_MOPUB == mediatorUsed) {
            // Only three types have MoPub resources; the native types leave id at 0 and return
            // null.
            int id = 0;
            switch (adType) {
                case BANNER: id = R.string.mopub_banner_ad_unit_id; break;
                case INTERSTITIAL: id = R.string.mopub_interstitial_ad_unit_id; break;
                case VIDEO: id = R.string.mopub_rewardedvideo_ad_unit_id; break;
            }

            Resources resources = context.getResources();

            if (resources == null) return null;

            if (id == 0) {
                return null;
            }
            return resources.getString(id);
        }
        return null;
    }

    /**
     * Maps the short codes to display names; REWARDED_VIDEO (4) and any other value give null.
     */
    private static String getTypeName(short adType) {
        switch (adType) {
            case BANNER: return "Banner";
            case INTERSTITIAL: return "Interstitial";
            case MORE_GAMES: return "More games";
            case INTERSTITIAL_NATIVE: return "Interstitial native";
        }
        return null;
    }
}
