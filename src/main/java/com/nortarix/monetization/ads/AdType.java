package com.nortarix.monetization.ads;

/**
 * The ad formats an ad unit id is asked for.
 */
public enum AdType {
    BANNER,
    INTERSTITIAL,
    VIDEO,
    NATIVE_BANNER,
    NATIVE_INTER,
    NATIVE_SESSION_START
}
