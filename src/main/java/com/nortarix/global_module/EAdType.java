package com.nortarix.global_module;

/**
 * The kinds of full-screen ad.
 */
public enum EAdType
{
    INTERSTITIAL,
    VIDEO
}
