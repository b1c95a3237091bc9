/*
 * Checks the start date picked for the delivery-note list. When an end date is set and the new
 * start falls after it, the view goes back to the last accepted startDateMap and a warning toast
 * is shown. Otherwise the map becomes the accepted start.
 */
package com.wellavan.lightapp.fahuo;

import android.widget.Toast;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.view.BaseDateView_vertical;
import com.wellavan.lightapp.view.CustomerToast;

import java.util.HashMap;

class FaHuoDanListStartDateListener implements BaseDateView_vertical.DateSelectListener {
  final FaHuoDanListActivity activity;

  FaHuoDanListStartDateListener(FaHuoDanListActivity rActivity) {
    activity = rActivity;
  }

  @Override
  public void onDateSelected(HashMap<String, String> dateMap) {
      if(dateMap != null){
          // a start date after the end date is rolled back to the previous one
          if(activity.startDateView.getTimeInMillis() > activity.endDateView.getTimeInMillis()&& activity.endDateView.getDate()!=null){
              activity.startDateView.setDate(activity.startDateMap);
              CustomerToast.showToastWithDuration(activity.mContext, activity.getString(R.string.date_check_tips_3),
                      Toast.LENGTH_SHORT);
          }else{
              activity.startDateMap = dateMap;
          }
      }
  }
}
