/*
 * Receives the trading-area list's load-more callback; its empty body starts no load and changes
 * no activity state.
 */
package com.wellavan.lightapp.kehu;

import com.wellavan.lightapp.dailyreport.view.CustomListview.OnLoadMoreListener;

class TradingAreaRefreshListener implements OnLoadMoreListener
{
    final TradingAreaListActivity activity;
    
    TradingAreaRefreshListener(TradingAreaListActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onLoadMore()
    {
        
    }
}
