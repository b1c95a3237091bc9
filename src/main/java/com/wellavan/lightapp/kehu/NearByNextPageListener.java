/*
 * Moves the nearby list one page forward by raising currentPage and loading that page.
 * NearByHandler steps currentPage back again if the page comes back empty.
 */
package com.wellavan.lightapp.kehu;

import com.wellavan.lightapp.kehu.view.CustomerNearByListview;

class NearByNextPageListener implements CustomerNearByListview.NextPageListener {
    final CMCustomerNearByActivity activity;
    NearByNextPageListener(CMCustomerNearByActivity customerNearByActivity) {
        this.activity = customerNearByActivity;
    }

    @Override
    public void onNextPage() {
        activity.currentPage = activity.currentPage+1;
        activity. loadPage(activity.currentPage);
    }
}
