/*
 * Receives the trading-area list's pull-to-refresh callback; its empty body leaves the list and
 * the activity unchanged.
 */
package com.wellavan.lightapp.kehu;

import com.wellavan.lightapp.dailyreport.view.CustomListview.OnRefreshListener;

class TradingAreaLoadMoreListener implements OnRefreshListener
{
    final TradingAreaListActivity activity;
    
    TradingAreaLoadMoreListener(TradingAreaListActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onRefresh()
    {
        
    }
}
