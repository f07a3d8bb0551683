package com.google.android.gms.auth.api.signin;

/**
 * Stand-in for Google sign-in options: only the games defaults and a builder that copies them.
 */
public class GoogleSignInOptions
{
    public static final GoogleSignInOptions DEFAULT_GAMES_SIGN_IN = new GoogleSignInOptions();

    public static final class Builder
    {
        public Builder(GoogleSignInOptions options)
        {
        }

        public GoogleSignInOptions build()
        {
            return new GoogleSignInOptions();
        }
    }
}
