package com.google.firebase.remoteconfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Firebase Remote Config: it serves the app's defaults, overridden by the values
 * published from the console (publish, the console's part).
 */
public class FirebaseRemoteConfig
{
    private static final FirebaseRemoteConfig sInstance = new FirebaseRemoteConfig();
    private static final Map<String, String> sPublished = new HashMap<>();

    private final Map<String, String> mDefaults = new HashMap<>();

    public static FirebaseRemoteConfig getInstance()
    {
        return sInstance;
    }

    /**
     * The console publishes a value for every app.
     */
    public static void publish(String key, String value)
    {
        sPublished.put(key, value);
    }

    public void setDefaults(Map<String, Object> defaults)
    {
        for (Map.Entry<String, Object> entry : defaults.entrySet())
        {
            mDefaults.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
    }

    public Map<String, FirebaseRemoteConfigValue> getAll()
    {
        Map<String, String> served = new HashMap<>(mDefaults);
        served.putAll(sPublished);
        Map<String, FirebaseRemoteConfigValue> values = new HashMap<>();
        for (Map.Entry<String, String> entry : served.entrySet())
        {
            final String value = entry.getValue();
            values.put(entry.getKey(), () -> value);
        }
        return values;
    }
}
