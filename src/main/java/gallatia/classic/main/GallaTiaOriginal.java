package gallatia.classic.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import gallatia.classic.api.Platform;

/**
 * The launcher activity: it creates the platform API, tries a silent sign-in and hands activity
 * results to the platform API.
 */
public class GallaTiaOriginal extends Activity
{
    public static GallaTiaOriginal _activity;

    public View mActivityContentView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        _activity = this;
        mActivityContentView = findViewById(android.R.id.content);

        Platform.createApiInstance(this);
        Platform.getApiInstance().silentSignIn();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        Platform.getApiInstance().onActivityResult(requestCode, resultCode, data);
    }
}
