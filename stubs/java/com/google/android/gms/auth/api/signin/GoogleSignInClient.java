package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for the Google sign-in client: the sign-in screen's intent, and silent sign-in, which
 * succeeds only for an account that has signed in before.
 */
public class GoogleSignInClient
{
    public Intent getSignInIntent()
    {
        return new Intent(GoogleSignIn.ACTION_SIGN_IN);
    }

    public Task<GoogleSignInAccount> silentSignIn()
    {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(null);
        if (account == null)
        {
            return Tasks.forException(new Exception("4: SIGN_IN_REQUIRED"));
        }
        return Tasks.forResult(account);
    }
}
