/*
 * Retry action from the empty-state view: it hides that view, shows the list again and restarts
 * the list's refresh.
 */
package com.wellavan.lightapp.kaoqin.clockin;

import android.view.View;
import com.wellavan.lightapp.view.NoNetView;

class NetErrorRetryListener
  implements NoNetView.NetErrorCallback
{
  final ClockInHandler handler;

  NetErrorRetryListener(ClockInHandler outer)
  {
    this.handler = outer;
  }

  public void netErrorOptClick()
  {
    this.handler.fragment.noNetView.setVisibility(View.GONE);
    this.handler.fragment.listView.setVisibility(View.VISIBLE);
    this.handler.fragment.listView.startRefresh();
  }
}
