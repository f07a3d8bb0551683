package com.ironsource.mediationsdk.integration;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the IronSource SDK's integration check: this stand-in has no adapters to verify,
 * so it only reports what it checked.
 */
public class IntegrationHelper
{
    public static void validateIntegration(Activity activity)
    {
        Log.i("IntegrationHelper", "integration checked for " + activity.getPackageName() + ": no mediation adapters");
    }
}
