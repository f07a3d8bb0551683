package com.google.firebase.remoteconfig;

/**
 * Stand-in for a Firebase Remote Config value, under the obfuscated name the code calls: c() is
 * the value as a string.
 */
public class c
{
    private final String mValue;

    c(String value)
    {
        mValue = value;
    }

    public String c()
    {
        return mValue;
    }
}
