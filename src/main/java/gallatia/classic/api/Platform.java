/*
 * Holds the single PlatformApi instance that the other classes reach through getApiInstance.
 */
package gallatia.classic.api;

import android.app.Activity;

import gallatia.classic.api.google.GooglePlatformApi;

public class Platform
{
    private static PlatformApi instance = null;

    public static void createApiInstance(Activity activity)
    {
        // Later calls keep the first instance, even when given another activity; getApiInstance
        // returns null until this has run.
        if ( instance == null )
        {
            instance = new GooglePlatformApi(activity);
        }
    }

    public static PlatformApi getApiInstance()
    {
        return instance;
    }
}
