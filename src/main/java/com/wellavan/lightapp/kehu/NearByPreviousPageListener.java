/*
 * Moves the nearby list one page back. On page 1 it starts a DataLoader download with the
 * activity's searchParams instead of paging, and otherwise it lowers currentPage and loads that
 * page.
 */
package com.wellavan.lightapp.kehu;

import com.wellavan.lightapp.kehu.detail.DataLoader;
import com.wellavan.lightapp.kehu.view.CustomerNearByListview;

class NearByPreviousPageListener implements CustomerNearByListview.PreviousPageListener {

    final CMCustomerNearByActivity activity;
    NearByPreviousPageListener(CMCustomerNearByActivity customerNearByActivity) {
        activity = customerNearByActivity;
    }

    @Override
    public void onPreviousPage() {
        if(activity.currentPage==1){
            // currentPage stays at 1 on this path, so it never drops below 1 here.
            DataLoader.download(activity, false,true,activity.searchParams);
        }else{
            activity.currentPage=activity.currentPage-1;
            activity.loadPage(activity.currentPage);
        }
    }
}
