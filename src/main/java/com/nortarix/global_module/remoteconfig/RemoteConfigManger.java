/*
 * A lazily created singleton around FirebaseRemoteConfig. The constructor registers the values of
 * RemoteConfigDefaultValues.Ads as defaults, so those static fields must hold their final values
 * before the first getInstance call. Later changes to them are not seen. The boolean getters look
 * their key up in the full value map and parse its string form.
 */
package com.nortarix.global_module.remoteconfig;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;

import java.util.HashMap;
import java.util.Map;

/**
 * The game's Remote Config values: the defaults of RemoteConfigDefaultValues, overridden by what
 * the console publishes.
 */
public class RemoteConfigManger
{
    public enum Selectors
    {
        Banner,
        Interstitial,
        RewardedVideo
    }

    /**
     * These keys are used both when registering defaults and when reading, so each lookup finds
     * the value registered for it.
     */
    private static final String KEY_FAKE_NO_FILL_FOR_RV = "fake_no_fill_for_rv";
    private static final String KEY_EXPIRATION_FOR_RV_ACTIVE = "expiration_for_rv_active";

    private static RemoteConfigManger sInstance;

    /**
     * A field initializer, so it runs before the constructor body and setDefaults has an instance
     * to work on.
     */
    private final FirebaseRemoteConfig mRemoteConfig = FirebaseRemoteConfig.getInstance();

    /**
     * The defaults are read on first use, after MediationSelector has seeded the priorities.
     */
    private RemoteConfigManger()
    {
        // Priorities are boxed as Integer and flags as Boolean.
        Map<String, Object> defaults = new HashMap<>();
        defaults.put("mediator_banner_priority", RemoteConfigDefaultValues.Ads.MEDIATOR_BANER_PREORITY);
        defaults.put("mediator_interstitial_priority", RemoteConfigDefaultValues.Ads.MEDIATOR_INTERSTITIAL_PREORITY);
        defaults.put("mediator_rv_priority", RemoteConfigDefaultValues.Ads.MEDIATOR_RV_PREORITY);
        defaults.put(KEY_FAKE_NO_FILL_FOR_RV, RemoteConfigDefaultValues.Ads.FAKE_NO_FILL_FOR_RV);
        defaults.put(KEY_EXPIRATION_FOR_RV_ACTIVE, RemoteConfigDefaultValues.Ads.EXPIRATION_FOR_RV_ACTIVE);
        mRemoteConfig.setDefaults(defaults);
    }

    /**
     * Synchronized, so concurrent first calls cannot build two instances and register defaults
     * twice.
     */
    public static synchronized RemoteConfigManger getInstance()
    {
        if (sInstance == null)
        {
            sInstance = new RemoteConfigManger();
        }
        return sInstance;
    }

    /**
     * The map holds every key known to Remote Config, defaults included.
     */
    public Map<String, FirebaseRemoteConfigValue> getValues()
    {
        return mRemoteConfig.getAll();
    }

    public boolean isFakeNoFillForRv()
    {
        return getBoolean(KEY_FAKE_NO_FILL_FOR_RV);
    }

    public boolean isExpirationForRewardedVideoActive()
    {
        return getBoolean(KEY_EXPIRATION_FOR_RV_ACTIVE);
    }

    /**
     * A missing key gives null and so false. Otherwise Boolean.parseBoolean accepts only "true" in
     * any case: "TRUE" gives true, while "1" or "yes" give false.
     */
    private boolean getBoolean(String key)
    {
        FirebaseRemoteConfigValue value = getValues().get(key);
        return value != null && Boolean.parseBoolean(value.asString());
    }
}
