package com.google.android.gms.games;

import android.view.View;

/**
 * Stand-in for the Play Games client: remembers the view its pop-ups would be shown over.
 */
public class GamesClient
{
    private View mViewForPopups;

    public void setViewForPopups(View view)
    {
        mViewForPopups = view;
    }
}
