/*
 * Signs in to Google Play Games and feeds the outcome into the success and failure handlers of
 * AbstractPlatformApi. silentSignIn returns early when a stored account is still valid, tries a
 * silent sign-in otherwise, and falls back to signIn when that fails. signIn opens the interactive
 * sign-in screen after a delay, and its activity result comes back through onActivityResult to
 * onSignInResult. Both routes end in handleSignIn, which runs onSignInSuccess and then attaches
 * game pop-ups to the main view, or passes the error text to onSignInFailure.
 */
package gallatia.classic.api.google;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import gallatia.classic.api.AbstractPlatformApi;
import gallatia.classic.api.PlatformRequestCode;
import gallatia.classic.main.GallaTiaOriginal;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.nortarix.crosspromotion.CrossPromotion;
import com.nortarix.global_module.Logger;

public class GooglePlatformApi extends AbstractPlatformApi
{
    /**
     * Built once with the default games options and shared by silent and interactive sign-in.
     */
    private final GoogleSignInClient _signInClient;

    public GooglePlatformApi( Activity activity )
    {
        super(activity, new GoogleLeaderboardsApi(), new GoogleAchievementsApi());
        GoogleSignInOptions signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).build();
        _signInClient = GoogleSignIn.getClient(_activity, signInOptions);
    }

    @Override
    protected void onSignInResult(int resultCode, Intent data)
    {
        // getSignedInAccountFromIntent turns the result data into a task that fails when sign-in
        // did not complete; resultCode itself is not checked.
        handleSignIn(GoogleSignIn.getSignedInAccountFromIntent(data));
    }

    public void signIn()
    {
        CrossPromotion.nativeOpened();
        // Runs on the UI thread so that new Handler() binds to the main looper.
        _activity.runOnUiThread( new Runnable()
        {
            @Override
            public void run()
            {
                final Handler handler = new Handler();
                // The sign-in screen opens 4000 ms after the call, and each call posts its own
                // delayed screen.
                handler.postDelayed(
                        new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                Intent intent = _signInClient.getSignInIntent();
                                Logger.logmsg("GeneralAllMsg", "Signing with UI. with startActivityForResult");
                                // The result returns with the SIGN_IN code, the only code
                                // AbstractPlatformApi forwards to onSignInResult.
                                _activity.startActivityForResult(intent, PlatformRequestCode.SIGN_IN.getId());
                            }
                        },
                        4000);

            }
        });
    }

    public void silentSignIn()
    {
        _activity.runOnUiThread( new Runnable()
        {
            @Override
            public void run()
            {
                GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(_activity);
                // On this early return no success handler runs, so queued achievement data is not
                // posted and no pop-up view is set by this call.
                if ( account != null &&  GoogleSignIn.hasPermissions(account) && !account.isExpired() )
                {
                    Logger.logmsg("GeneralAllMsg", "Not need to sign in. Already has a valid account");
                    return;
                }
                final Task<GoogleSignInAccount> task = _signInClient.silentSignIn();
                // A task that has already succeeded is handled at once. A task still running is
                // awaited, and only its failure leads to signIn.
                if (task.isSuccessful())
                {
                    Logger.logmsg("GeneralAllMsg", "Silently sign in successfully");
                    // The task is already complete, so handleSignIn takes its immediate path.
                    handleSignIn( task );
                }
                else
                {
                    task
                        .addOnSuccessListener( new OnSuccessListener<GoogleSignInAccount>()
                        {
                            @Override
                            public void onSuccess(GoogleSignInAccount googleSignInAccount)
                            {
                                Logger.logmsg("GeneralAllMsg", "Silently sign in successfully");
                                handleSignIn( task );
                            }
                        })
                        .addOnFailureListener( new OnFailureListener()
                        {
                            @Override
                            public void onFailure(Exception exception)
                            {
                                Logger.logmsg("GeneralAllMsg", "Could not sign in silently.");
                                // Falls back to interactive sign-in, which waits its 4000 ms delay
                                // first.
                                signIn();
                            }
                        });
                }
            }
        });
    }

    private void handleSignIn(Task<GoogleSignInAccount> task)
    {
        OnSuccessListener<GoogleSignInAccount> successListener = new OnSuccessListener<GoogleSignInAccount>()
        {
            @Override
            public void onSuccess(GoogleSignInAccount googleSignInAccount)
            {
                // The base handler runs first, so pending actions are replayed before the pop-up
                // view is set.
                GooglePlatformApi.this.onSignInSuccess();

                Logger.logmsg("pop_up_achievements", "Sign in success to google");
                // Uses the static activity from GallaTiaOriginal, not _activity.
                GallaTiaOriginal activity = GallaTiaOriginal._activity;
                Logger.logmsg("pop_up_achievements", "Setting ViewForPopUps");
                // The task has succeeded when this runs, so getResult returns the signed-in
                // account.
                GamesClient gamesClient = Games.getGamesClient(activity,task.getResult());
                if(gamesClient != null)
                {
                    gamesClient.setViewForPopups(activity.mActivityContentView);
                }
            }
        };

        OnFailureListener failureListener = new OnFailureListener()
        {
            @Override
            public void onFailure(Exception exception)
            {
                // The exception text is the only detail passed on, and onSignInFailure uses it for
                // logging.
                String reason = exception.toString();
                GooglePlatformApi.this.onSignInFailure( reason );
            }
        };


        // A task that has already succeeded runs the listener at once on the calling thread.
        // Otherwise both listeners are attached and run when the task completes, so a task that
        // has already failed reaches failureListener.
        if ( task.isSuccessful() )
        {
            successListener.onSuccess( task.getResult() );
        }
        else
        {
            Logger.logmsg("GeneralAllMsg", "");
            task
                .addOnSuccessListener( successListener )
                .addOnFailureListener( failureListener );
        }
    }
}
