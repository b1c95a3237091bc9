/*
 * Passes pull-to-refresh to loadNewerData, which requests rows newer than the first loaded one.
 */
package com.wellavan.lightapp.kaoqin.clockin;

import com.wellavan.lightapp.dailyreport.view.CustomListview;

class RefreshListener
  implements CustomListview.OnRefreshListener
{
  final ClockInListFragment fragment;

  RefreshListener(ClockInListFragment outer)
  {
    this.fragment = outer;
  }

  @Override
  public void onRefresh()
  {
    this.fragment.loadNewerData();
  }
}
