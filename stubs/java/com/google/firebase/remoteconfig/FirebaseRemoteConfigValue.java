package com.google.firebase.remoteconfig;

/**
 * Stand-in for a Firebase Remote Config value: asString() is the value as a string.
 */
public interface FirebaseRemoteConfigValue
{
    String asString();
}
