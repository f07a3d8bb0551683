package com.nortarix.crosspromotion;

import com.nortarix.global_module.Logger;

/**
 * Cross promotion of the maker's other games.
 */
public class CrossPromotion
{
    private static final String TAG = "CrossPromotion";

    /**
     * Called right before a native screen (sign-in, achievements, leaderboards, an ad) covers the
     * game.
     */
    public static void nativeOpened()
    {
        Logger.logmsg(TAG, "native screen opened");
    }
}
