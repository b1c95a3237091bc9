/*
 * Click listener that holds the NearbyListAdapter2 it is given. That adapter attaches a new one to
 * each row's distance divider.
 */
package com.wellavan.lightapp.kehu.adapter;

import android.view.View;

class NearbyItemClickListener implements View.OnClickListener
{
    final NearbyListAdapter2 adapter;

    NearbyItemClickListener(NearbyListAdapter2 adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v)
    {
    }
}
