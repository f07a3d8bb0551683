package com.google.android.gms.auth.api.signin;

/**
 * Stand-in for a signed-in Google account: the e-mail the sign-in screen returned. Accounts of
 * this stand-in do not expire.
 */
public class GoogleSignInAccount
{
    private final String mEmail;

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
        return false;
    }
}
