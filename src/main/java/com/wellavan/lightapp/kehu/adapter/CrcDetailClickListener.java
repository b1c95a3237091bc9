/*
 * Opens the customer detail screen when a pager page's detail area is clicked. It passes the
 * customer's id as "cmId" and the adapter's params map as "jsonhashmap", then plays a slide-in
 * transition.
 */
package com.wellavan.lightapp.kehu.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.kehu.CRCDetailsActivity;

class CrcDetailClickListener implements View.OnClickListener {
    final NearbyMapPagerAdapter pagerAdapter;
    final int position;

    CrcDetailClickListener(NearbyMapPagerAdapter nearbyMapPagerAdapter, int position) {
        this.pagerAdapter = nearbyMapPagerAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The customer is looked up by index at click time, not when the listener is built. If the
        // adapter's list was replaced, the page opens whichever customer now sits at that
        // position.
        CustomerInfo customer = pagerAdapter.customers.get(position);
        Intent intent = new Intent(pagerAdapter.context,
                CRCDetailsActivity.class);
        intent.putExtra("cmId", customer.id);
        intent.putExtra("jsonhashmap", pagerAdapter.params);
        // The adapter's context must be an Activity, because the transition call after this casts
        // it and would throw ClassCastException otherwise.
        pagerAdapter.context.startActivity(intent);
        ((Activity) pagerAdapter.context).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }
}
