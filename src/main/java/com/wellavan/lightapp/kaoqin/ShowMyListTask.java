/*
 * Runnable that only makes the activity's popupContentView visible and starts no animation itself.
 */
package com.wellavan.lightapp.kaoqin;

import android.view.View;

class ShowMyListTask implements Runnable {
    final NewScheduleMyListActy myListActy;
    
    ShowMyListTask(NewScheduleMyListActy acty) {
        this.myListActy = acty;
    }
    
    @Override
    public void run() {
        myListActy.popupContentView.setVisibility(View.VISIBLE);
    }
}
