/*
 * Stores the chosen route's id and name on the map activity, or empty strings for both when no
 * route is passed; isChange is not read.
 */
package com.wellavan.lightapp.kehu;

import com.wellavan.lightapp.kehu.view.CustomerRouteSelectView_vertical;
import com.wellavan.lightapp.visit.model.RouteModel;

class CRCMapRouteSelectListener implements
    CustomerRouteSelectView_vertical.OnRouteSelectListener {

  final CRCMapActivity activity;
  
  CRCMapRouteSelectListener(CRCMapActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onRouteSelected(boolean isChange, RouteModel item) {
    if(item!=null){
      activity.routeId = item.id;
      activity.routeName = item.name;
    }else{
      activity.routeId="";
      activity.routeName="";
    }
  }
  
}
