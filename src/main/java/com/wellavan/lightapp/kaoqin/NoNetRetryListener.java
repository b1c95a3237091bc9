/*
 * Retry callback for the no-network view: clicking its action reloads the list through the
 * activity held by the MyListHandler that created it.
 */
package com.wellavan.lightapp.kaoqin;

import com.wellavan.lightapp.view.NoNetView;

class NoNetRetryListener implements NoNetView.NetErrorCallback {
    final MyListHandler myListHandler;
    
    NoNetRetryListener(MyListHandler handler) {
        this.myListHandler = handler;
    }
    
    @Override
    public void netErrorOptClick() {
        myListHandler.myListActy.loadData();
    }
}
