package com.google.firebase.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Firebase Analytics: setUserProperty(name, value) sets a user property, which this
 * stand-in reports to the log instead of sending.
 */
public class FirebaseAnalytics
{
    private static final FirebaseAnalytics sInstance = new FirebaseAnalytics();

    public static FirebaseAnalytics getInstance(Context context)
    {
        return sInstance;
    }

    public void setUserProperty(String name, String value)
    {
        Log.i("FirebaseAnalytics", "user property " + name + " = " + value);
    }
}
