package com.ironsource.mediationsdk;

/** Stand-in for the IronSource SDK's banner size, in dp. */
public class ISBannerSize
{
    public static final ISBannerSize BANNER = new ISBannerSize(320, 50);

    private final int mWidth;
    private final int mHeight;

    public ISBannerSize(int width, int height)
    {
        mWidth = width;
        mHeight = height;
    }

    public int getWidth()
    {
        return mWidth;
    }

    public int getHeight()
    {
        return mHeight;
    }
}
