/*
 * Checks the end date picked for the delivery-note list's date range. If the new end would fall
 * before the start, the view goes back to the last accepted end date and a warning toast is shown.
 * Otherwise the map becomes the new accepted endDateMap.
 */
package com.wellavan.lightapp.fahuo;

import android.widget.Toast;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.view.BaseDateView_vertical;
import com.wellavan.lightapp.view.CustomerToast;

import java.util.HashMap;

class FaHuoDanListEndDateListener implements BaseDateView_vertical.DateSelectListener {
  final FaHuoDanListActivity activity;

  FaHuoDanListEndDateListener(FaHuoDanListActivity rActivity) {
    activity = rActivity;
  }

  @Override
  public void onDateSelected(HashMap<String, String> dateMap) {
      // A null map is ignored, and both the view and endDateMap stay as they are.
      if(dateMap != null){
          // an end date before the start date is rolled back to the previous one
          if(activity.startDateView.getTimeInMillis() > activity.endDateView.getTimeInMillis()){
              activity.endDateView.setDate(activity.endDateMap);
              CustomerToast.showToastWithDuration(activity.mContext, activity.getString(R.string.date_check_tips_3),
                      Toast.LENGTH_SHORT);
          }else{
              activity.endDateMap = dateMap;
          }
      }
  }

}
