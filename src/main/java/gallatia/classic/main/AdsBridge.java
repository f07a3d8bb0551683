/*
 * The game's implementation of BridgeInterfaceHeader. Preferences are the app's default
 * SharedPreferences for the given context, so values the ads code writes, such as "npa", sit
 * beside the app's other defaults. Each report only writes a debug line under the "AdsBridge" tag.
 * StartRun picks out that tag to print what the bridge heard.
 */
package gallatia.classic.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.nortarix.global_module.BridgeInterfaceHeader;
import com.nortarix.global_module.Logger;

/**
 * The game's side of the ads bridge: its default preferences, and ad events reported to the log.
 */
public class AdsBridge implements BridgeInterfaceHeader
{
    private static final String TAG = "AdsBridge";

    private final Context _context;

    public AdsBridge(Context context)
    {
        _context = context;
    }

    @Override
    public SharedPreferences getSharedPreferncesInstance()
    {
        // Looked up on each call rather than cached. The default file is the same each time for
        // one package.
        return PreferenceManager.getDefaultSharedPreferences(_context);
    }

    @Override
    public void reportVideoStarted(String source)
    {
        Logger.logmsg(TAG, "video started [%s]", source);
    }

    @Override
    public void reportVideoEnded(String source)
    {
        Logger.logmsg(TAG, "video ended [%s]", source);
    }

    @Override
    public void reportEventInterstitialShown(String source)
    {
        Logger.logmsg(TAG, "interstitial shown [%s]", source);
    }

    @Override
    public void reportEventInterstitialTap(String source)
    {
        Logger.logmsg(TAG, "interstitial tap [%s]", source);
    }
}
