package com.google.firebase.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Firebase Analytics, under the obfuscated name the code calls: b(name, value) sets a
 * user property, which this stand-in reports to the log instead of sending.
 */
public class FirebaseAnalytics
{
    private static final FirebaseAnalytics sInstance = new FirebaseAnalytics();

    public static FirebaseAnalytics getInstance(Context context)
    {
        return sInstance;
    }

    public void b(String name, String value)
    {
        Log.i("FirebaseAnalytics", "user property " + name + " = " + value);
    }
}
