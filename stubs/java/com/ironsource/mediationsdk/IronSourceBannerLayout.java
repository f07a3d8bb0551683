package com.ironsource.mediationsdk;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the IronSource SDK's banner view: once filled it holds one plain grey block of the
 * banner's size, standing for the ad.
 */
public class IronSourceBannerLayout extends FrameLayout
{
    private final ISBannerSize mSize;

    IronSourceBannerLayout(Activity activity, ISBannerSize size)
    {
        super(activity);
        mSize = size;
    }

    public ISBannerSize getSize()
    {
        return mSize;
    }

    void fill()
    {
        float density = getResources().getDisplayMetrics().density;
        View ad = new View(getContext());
        ad.setBackgroundColor(Color.GRAY);
        addView(ad, new LayoutParams(Math.round(mSize.getWidth() * density), Math.round(mSize.getHeight() * density)));
    }
}
