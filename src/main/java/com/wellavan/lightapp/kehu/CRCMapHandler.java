/*
 * Dispatches map-screen results and reload requests. Message 42 stores the three level lists, then
 * requests customers. Message 43 fills the pager and redraws customer markers, and 44 centres the
 * map on one customer. Message 100, from CRCMapStatusChangeListener, clears the selection and
 * requests customers again. Only a status of "1" counts as success.
 */
package com.wellavan.lightapp.kehu;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.compons.location.LocationInfo;
import com.wellavan.compons.location.MapUtils;
import com.wellavan.lightapp.kehu.api.CRCMapInfoResponse;
import com.wellavan.lightapp.kehu.api.CRCMapListResponse;
import com.wellavan.lightapp.kehu.api.CRCMapLocateResponse;

class CRCMapHandler extends Handler {
  final CRCMapActivity activity;
  
  CRCMapHandler(CRCMapActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    switch (msg.what) {
    case 42: // 获取地图接口
      CRCMapInfoResponse mapInfo = (CRCMapInfoResponse) msg.obj;
      if ("1".equals(mapInfo.status)) {
        activity.firstLevelList = mapInfo.firstLevel;
        activity.secondLevelList = mapInfo.secondLevel;
        activity.thirdLevelList = mapInfo.thirdLevel;
        activity.requestMapCustomers(true);
      } else {
        activity.showLoadFailed();
      }
      activity.dismissProgressDialog();
      break;
    case 43: // 获取地图中客户接口
      CRCMapListResponse list = (CRCMapListResponse) msg.obj;
      if ("1".equals(list.status)) {
        activity.customerList = list.customers;
        activity.pagerAdapter.setData(activity.customerList);
        activity.pagerAdapter.notifyDataSetChanged();
        // The pager is hidden and the selected marker removed so no earlier selection stays on the
        // map over the new list.
        activity.pagerLayout.setVisibility(View.INVISIBLE);
        if (activity.selectedMarker != null) {
          activity.selectedMarker.remove();
          activity.selectedMarker = null;
        }
        // These flags record that customers, not any level layer, are now shown; the markers are
        // drawn by MapReloadRunnable on a separate thread.
        activity.firstLevelShown = false;
        activity.secondLevelShown = false;
        activity.thirdLevelShown = false;
        activity.customersShown = true;
        new Thread(new MapReloadRunnable(this)).start();
      } else {
        activity.showLoadFailed();
      }
      break;
    case 44: // 获取单个客户位置
      CRCMapLocateResponse locate = (CRCMapLocateResponse) msg.obj;
      if ("1".equals(locate.status)) {
        MapStatusUpdate msuBuilder = MapStatusUpdateFactory
            .zoomTo(14.0F);
        activity.baiduMap.setMapStatus(msuBuilder);
        double[] currentCurrnt = MapUtils.convertCoord(
            CommonUtils.parseDoubleOr(locate.latitude, 0.0),
            CommonUtils.parseDoubleOr(locate.longitude, 0.0),
            LocationInfo.TYPE_D);
        msuBuilder = MapStatusUpdateFactory.newLatLng(new LatLng(
            currentCurrnt[0], currentCurrnt[1]));
        activity.baiduMap.animateMapStatus(msuBuilder);
      } else {
        activity.showLoadFailed();
      }
      activity.dismissProgressDialog();
      break;
    case 100: // 滑动后重新刷新地图上面的客户
      if (activity.selectedMarker != null) {
        activity.selectedMarker.remove();
        activity.selectedMarker = null;
      }
      activity.pagerLayout.setVisibility(View.INVISIBLE);
      // arg1 1000 means the zoom crossed a level boundary and is passed as true; a pan alone
      // passes false.
      activity.requestMapCustomers(msg.arg1 == 1000);
      break;
    default:
      break;
    }
  }
}
