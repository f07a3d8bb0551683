package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for Google sign-in. The sign-in screen answers with an intent that carries the chosen
 * account's e-mail under EXTRA_ACCOUNT, or none when the person cancelled; the account read from
 * it is kept as the last signed-in account for the rest of the process.
 */
public final class GoogleSignIn
{
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    public static final String EXTRA_ACCOUNT = "googleSignInAccount";

    private static GoogleSignInAccount sLastSignedInAccount;

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options)
    {
        return new GoogleSignInClient();
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context)
    {
        return sLastSignedInAccount;
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data)
    {
        String email = data == null ? null : data.getStringExtra(EXTRA_ACCOUNT);
        if (email == null)
        {
            return Tasks.forException(new Exception("12501: sign-in cancelled"));
        }
        return Tasks.forResult(keepAccount(email));
    }

    /** A fresh token for the account is kept as the last signed-in account. */
    static GoogleSignInAccount keepAccount(String email)
    {
        sLastSignedInAccount = new GoogleSignInAccount(email);
        return sLastSignedInAccount;
    }

    /**
     * No scopes are asked for, so any signed-in account has them.
     */
    public static boolean hasPermissions(GoogleSignInAccount account)
    {
        return account != null;
    }
}
