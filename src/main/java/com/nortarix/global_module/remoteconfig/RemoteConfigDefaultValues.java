package com.nortarix.global_module.remoteconfig;

/**
 * The app's Remote Config defaults, served until the console publishes other values.
 */
public class RemoteConfigDefaultValues
{
    public static class Ads
    {
        // Mediator priorities: AdMob = 1, IronSource = 2, MoPub = 3. MediationSelector seeds them.
        public static int MEDIATOR_BANER_PREORITY = 2;
        public static int MEDIATOR_INTERSTITIAL_PREORITY = 2;
        public static int MEDIATOR_RV_PREORITY = 2;
        public static boolean FAKE_NO_FILL_FOR_RV = false;
        public static boolean EXPIRATION_FOR_RV_ACTIVE = false;
    }
}
