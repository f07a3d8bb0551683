package com.nortarix.global_module;

import android.content.SharedPreferences;

/**
 * What the ads part needs from the game: its preferences and where ad events are reported.
 */
public interface BridgeInterfaceHeader
{
    SharedPreferences getSharedPreferncesInstance();

    void reportVideoStarted(String source);

    void reportVideoEnded(String source);

    void reportEventInterstitialShown(String source);

    void reportEventInterstitialTap(String source);
}
