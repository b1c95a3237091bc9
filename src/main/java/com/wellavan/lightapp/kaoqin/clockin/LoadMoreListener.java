/*
 * Passes the list's load-more event to loadOlderData, which pages backwards from the last loaded
 * row.
 */
package com.wellavan.lightapp.kaoqin.clockin;

import com.wellavan.lightapp.dailyreport.view.CustomListview;

class LoadMoreListener
  implements CustomListview.OnLoadMoreListener
{
  final ClockInListFragment fragment;

  LoadMoreListener(ClockInListFragment outer)
  {
    this.fragment = outer;
  }

  @Override
  public void onLoadMore()
  {
    this.fragment.loadOlderData();
  }
}
