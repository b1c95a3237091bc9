/*
 * Runnable that re-enables the daka button on the activity held by the callback and then calls
 * that activity's onLocateFinished, in that order.
 */
package com.wellavan.lightapp.kaoqin;

class EnableButtonTask implements Runnable {
    final NewScheduleDakaActy.DakaCallback daka;
    
    EnableButtonTask(NewScheduleDakaActy.DakaCallback daka) {
        this.daka = daka;
    }

    @Override
    public void run() {
        daka.activity.dakaButton.setEnabled(true);
        daka.activity.onLocateFinished();
    }
}
