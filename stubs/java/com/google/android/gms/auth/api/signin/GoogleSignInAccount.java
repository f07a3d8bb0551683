package com.google.android.gms.auth.api.signin;

import android.os.SystemClock;

/**
 * Stand-in for a signed-in Google account: the e-mail the sign-in screen returned, whose token
 * expires an hour after it was given.
 */
public class GoogleSignInAccount
{
    private static final long TOKEN_LIFETIME_MS = 60 * 60 * 1000;

    private final String mEmail;
    private final long mExpiresAt = SystemClock.elapsedRealtime() + TOKEN_LIFETIME_MS;

    GoogleSignInAccount(String email)
    {
        mEmail = email;
    }

    public String getEmail()
    {
        return mEmail;
    }

    public boolean isExpired()
    {
        return SystemClock.elapsedRealtime() >= mExpiresAt;
    }
}
