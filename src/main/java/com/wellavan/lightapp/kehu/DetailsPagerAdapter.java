/*
 * Pages the customer detail screen by reading CRCDetailsActivity.fragments directly. The page
 * count is that list's size and each page is the fragment at its index, so DetailsHandler's
 * getItem casts depend on the list's order.
 */
package com.wellavan.lightapp.kehu;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class DetailsPagerAdapter extends FragmentPagerAdapter {
    final CRCDetailsActivity activity;

    DetailsPagerAdapter(CRCDetailsActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return activity.fragments.get(position);
    }
}
