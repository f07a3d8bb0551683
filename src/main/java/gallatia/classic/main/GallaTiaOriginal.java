package gallatia.classic.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nortarix.monetization.ads.AdsModule;
import com.nortarix.monetization.ads.VideoAds;

import gallatia.classic.api.Platform;

/**
 * The launcher activity: it creates the platform API and tries a silent sign-in, creates the ads
 * module, loads the engine, and hands activity results to the platform API and lifecycle to the
 * rewarded video.
 */
public class GallaTiaOriginal extends Activity
{
    public static GallaTiaOriginal _activity;

    public View mActivityContentView;

    private AdsModule _adsModule;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        _activity = this;
        mActivityContentView = findViewById(android.R.id.content);

        Platform.createApiInstance(this);
        Platform.getApiInstance().silentSignIn();

        AdsModule._activity = this;
        AdsModule.sBridge = new AdsBridge(this);
        _adsModule = new AdsModule();

        loadEngine();
    }

    /**
     * Loads the engine's native library; a video that became available before is then reported.
     */
    private void loadEngine()
    {
        System.loadLibrary("cocos2dcpp");
        AdsModule.sIsCocosLoaded = true;
        if (AdsModule.sShouldCallVideoAvailable)
        {
            AdsModule.sShouldCallVideoAvailable = false;
            VideoAds.callBackVideoAvailable(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        Platform.getApiInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        _adsModule.getVideoAds().onPause(this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        _adsModule.getVideoAds().onResume(this);
    }

    @Override
    protected void onDestroy()
    {
        _adsModule.getVideoAds().onDestroy(this);
        super.onDestroy();
    }
}
