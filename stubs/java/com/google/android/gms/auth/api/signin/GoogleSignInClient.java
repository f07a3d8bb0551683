package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Stand-in for the Google sign-in client: the sign-in screen's intent, and silent sign-in, which
 * answers later on the main looper, as the service does, and succeeds only for an account that
 * has signed in before, with a fresh token.
 */
public class GoogleSignInClient
{
    public Intent getSignInIntent()
    {
        return new Intent(GoogleSignIn.ACTION_SIGN_IN);
    }

    public Task<GoogleSignInAccount> silentSignIn()
    {
        final GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(null);
        final TaskCompletionSource<GoogleSignInAccount> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            @Override
            public void run()
            {
                if (account == null)
                {
                    source.setException(new Exception("4: SIGN_IN_REQUIRED"));
                }
                else
                {
                    source.setResult(GoogleSignIn.keepAccount(account.getEmail()));
                }
            }
        });
        return source.getTask();
    }
}
