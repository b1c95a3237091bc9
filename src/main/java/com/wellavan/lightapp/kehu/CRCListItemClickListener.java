/*
 * Opens CRCDetailsActivity for a tapped customer row, passing its id and the activity's jsonMap,
 * with request code 0 so the result comes back to CRCListActivity.
 */
package com.wellavan.lightapp.kehu;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;

class CRCListItemClickListener implements AdapterView.OnItemClickListener {
  final CRCListActivity activity;
  
  CRCListItemClickListener(CRCListActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int index,
      long id) {
    // Positions are offset by one: position 0 is ignored and position 1 maps to dataList entry 0.
    if (index >= 1 && index - 1 < activity.dataList.size()) {
      
      CustomerInfo item = activity.dataList.get(index - 1);
      Intent intent = new Intent(activity, CRCDetailsActivity.class);
      intent.putExtra("cmId",item.id);
      intent.putExtra("jsonhashmap", activity.jsonMap);
      
      activity.startActivityForResult(intent,0);
      activity.overridePendingTransition(R.anim.slide_right_in,
          R.anim.slide_left_out);
      
    }
  }
}
