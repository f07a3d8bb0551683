/*
 * Creates one IronSource banner layout, adds it over the bottom of the activity's content, and
 * loads it. getHeight reports its size in pixels. remove detaches and destroys the layout, then
 * clears the field, which lets show build a new one.
 */
package com.nortarix.monetization.ads.mediators.IronSource;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.nortarix.global_module.Logger;
import com.nortarix.monetization.ads.AdsModule;
import com.nortarix.monetization.ads.mediators.Interfaces.BannerInterface;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;

/**
 * Banner served through the IronSource SDK, placed at the bottom of AdsModule._activity's content.
 */
public class IronSourceBanner implements BannerInterface
{
    private IronSourceBannerLayout mBannerLayout;

    @Override
    public void show()
    {
        // While a banner exists, repeated show calls add no second view.
        if (mBannerLayout != null)
        {
            return;
        }
        mBannerLayout = IronSource.createBanner(AdsModule._activity, ISBannerSize.BANNER);
        // Full width with bottom gravity pins the banner to the screen's lower edge over the game.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        AdsModule._activity.addContentView(mBannerLayout, params);
        IronSource.loadBanner(mBannerLayout);
        Logger.logmsg("MediatorIRSO", "IronSource banner shown");
    }

    @Override
    public int getHeight()
    {
        if (mBannerLayout == null)
        {
            return 0;
        }
        // The size is scaled by the screen density and rounded. For example, a height of 50 at
        // density 2.75 gives 137.5, which becomes 138 pixels.
        float density = mBannerLayout.getResources().getDisplayMetrics().density;
        return Math.round(mBannerLayout.getSize().getHeight() * density);
    }

    @Override
    public void remove()
    {
        if (mBannerLayout == null)
        {
            return;
        }
        ((ViewGroup) mBannerLayout.getParent()).removeView(mBannerLayout);
        // Clearing the field afterwards makes getHeight return 0 and lets a later show start over.
        IronSource.destroyBanner(mBannerLayout);
        mBannerLayout = null;
        Logger.logmsg("MediatorIRSO", "IronSource banner removed");
    }
}
