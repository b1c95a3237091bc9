/*
 * Pull-to-refresh listener for the custom list view; each refresh reloads the schedule list
 * through the activity's loadData.
 */
package com.wellavan.lightapp.kaoqin;

import com.wellavan.lightapp.dailyreport.view.CustomListview;

class MyListRefreshListener implements CustomListview.OnRefreshListener {
    final NewScheduleMyListActy myListActy;
    
    MyListRefreshListener(NewScheduleMyListActy acty) {
        this.myListActy = acty;
    }
    
    @Override
    public void onRefresh() {
        myListActy.loadData();
    }
}
