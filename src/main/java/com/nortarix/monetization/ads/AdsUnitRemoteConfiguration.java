/*
 * Holds a snapshot of remote config values together with a mediator, and answers ad unit ids by
 * mapping each ad type to a fixed remote key. The lookup uses the same keys as AdsUnitProvider and
 * does not depend on the stored mediator.
 */
package com.nortarix.monetization.ads;

import androidx.annotation.NonNull;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;

import java.util.HashMap;
import java.util.Map;

public class AdsUnitRemoteConfiguration {

    private final Map<String, FirebaseRemoteConfigValue> mValues;

    private final AdsModule.Mediators mMediator;

    AdsUnitRemoteConfiguration(AdsModule.Mediators mediator, @NonNull Map<String, FirebaseRemoteConfigValue> values) {
        // Copying into a new HashMap keeps later changes to the caller's map out of this snapshot,
        // though the value objects themselves are shared.
        mValues = new HashMap<>(values);
        mMediator = mediator;
    }

    public String getAdUnit(AdType adType) {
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
        // An unlisted type gives null, just as a missing key does.
        if (key == null) return null;
        FirebaseRemoteConfigValue config = mValues.get(key);
        return config != null ? config.asString() : null;
    }

    public AdsModule.Mediators getMediator() {
        return mMediator;
    }
}
